package a9;

import org.conscrypt.Conscrypt;

/**
 * Static helpers around Conscrypt. a reports whether the running Conscrypt version is at least
 * 2.1.0, and b forwards g_2.d.
 */
public abstract class e_2 {
    public static boolean a() {
        Conscrypt.Version version = Conscrypt.version();
        if (version.major() == 2) {
            if (version.minor() == 1) {
                // With a non-negative patch, any 2.1.x version passes, while 2.0.x falls through
                // to false.
                if (version.patch() >= 0) {
                    return true;
                }
            } else if (version.minor() > 1) {
                return true;
            }
        } else if (version.major() > 2) {
            return true;
        }
        return false;
    }

    public static boolean b() {
        return g_2.d;
    }
}
