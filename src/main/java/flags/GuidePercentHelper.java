package flags;

/**
 * The main screen's layout switches: the app has a single main layout (no legacy one), and the
 * main activity draws edge to edge (it lets its content under the system bars), which the alert
 * card of that layout is made for.
 */
public final class GuidePercentHelper {
    /**
     * Compile-time constants are copied into the classes that use them, so those classes must be
     * rebuilt after a change here.
     */
    public static final boolean legacyLayout = false;
    public static final boolean insetsEnabled = true;

    private GuidePercentHelper() {
    }
}
