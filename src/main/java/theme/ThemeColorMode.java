package theme;

/**
 * One theme colour mode of the card host: its level, background and foreground colour resources
 * and the theme key the host names it by.
 */
public final class ThemeColorMode {
    public final int level;
    public final int backgroundColorRes;
    public final int foregroundColorRes;
    /**
     * All fields are final, so a mode never changes once built.
     */
    public final String key;

    public ThemeColorMode(int level, int backgroundColorRes, int foregroundColorRes, String key) {
        this.level = level;
        this.backgroundColorRes = backgroundColorRes;
        this.foregroundColorRes = foregroundColorRes;
        this.key = key;
    }
}
