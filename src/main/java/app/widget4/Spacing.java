/*
 * An immutable holder of start, top and end offsets, whose constructor takes its arguments in the
 * order start, bottom, top, end.
 */
package app.widget4;

public final class Spacing {
    public final int start;

    public final int top;

    public final int end;

    public Spacing(int start, int bottom, int top, int end) {
        this.start = start;
        this.top = top;
        this.end = end;
    }

}
