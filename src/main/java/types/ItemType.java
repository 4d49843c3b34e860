package types;

/**
 * The "item_type" codes of the card JSON entries; the card host reads them to tell a view from an
 * intent, a page layout, an action or a parameter.
 */
public final class ItemType {
    /**
     * These are the values the card JSON carries, so renumbering one changes how existing entries
     * read.
     */
    public static final int VIEW = 1;
    public static final int INTENT = 2;
    public static final int LAYOUT = 3;
    public static final int PAGE_LISTENER = 4;
    public static final int DEFAULT = 5;
    public static final int VIEW_ID = 6;
    public static final int ACTIVITY = 7;
    public static final int PERMISSION = 8;
    public static final int TEXT_PARAM = 9;
    public static final int GUIDE_PARAM = 10;
    public static final int PARAM = 11;

    /**
     * Constants only: the private constructor keeps it from being instantiated.
     */
    private ItemType() {
    }
}
