/*
 * Holds a one-entry table of integer resource ids, built once when the class loads.
 */
package app.res;

public abstract class ResourceIds {

    public static final int[] ids;

    static {
        ids = new int[] {
            2130969230
        };
    }

}
