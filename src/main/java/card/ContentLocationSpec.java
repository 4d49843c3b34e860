package card;

/** A fixed {@link ContentLocation}. */
public final class ContentLocationSpec implements ContentLocation {
    private final boolean besideText;
    private final int widthPercent;

    public ContentLocationSpec(boolean besideText, int widthPercent) {
        this.besideText = besideText;
        this.widthPercent = widthPercent;
    }

    @Override
    public boolean isBesideText() {
        return besideText;
    }

    @Override
    public int getWidthPercent() {
        return widthPercent;
    }
}
