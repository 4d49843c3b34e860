package app.util;

import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/*
 Logging helpers sharing a common tag prefix.
 */
public final class Logger2 {

    /**
     * When true, the gated debug, error and warn calls log whatever Log.isLoggable reports.
     */
    public static boolean debugEnabled;

    public final static Uri logSwitchUri;

    static {
        // Settings URI for the log switch, exposed so a content observer can watch for changes.
        Uri uri = Settings.System.getUriFor("nt_log_capture");
        c8.a_2.t(uri, "getUriFor(LOG_SWITCH_KEY)");
        logSwitchUri = uri;
    }

    public static void debug(String message) {
        c8.a_2.u(message, "message");
        // Every message uses the same "NTWeather-" tag, with no suffix added.
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.DEBUG)) {
            Log.d("NTWeather-", message);
        }
    }

    /**
     * The isLoggable check runs against the base tag, not against the combined tag that is
     * written.
     */
    public static void debugWithTag(String tag, String message) {
        c8.a_2.u(tag, "tag");
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.DEBUG)) {
            String fullTag = "NTWeather-" + tag;
            c8.a_2.r(message);
            Log.d(fullTag, message);
        }
    }

    /**
     * Error and info logging are never gated, so they always write whatever debugEnabled is.
     */
    public static void errorWithTag(String tag, String message) {
        c8.a_2.u(tag, "tag");
        String fullTag = "NTWeather-" + tag;
        c8.a_2.r(message);
        Log.e(fullTag, message);
    }

    public static void error(String message, Throwable throwable) {
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.ERROR)) {
            Log.e("NTWeather-", message, throwable);
        }
    }

    public static void infoWithTag(String tag, String message) {
        c8.a_2.u(tag, "tag");
        String fullTag = "NTWeather-" + tag;
        c8.a_2.r(message);
        Log.i(fullTag, message);
    }

    public static void warnWithTag(String tag, String message) {
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.WARN)) {
            // concat throws on a null tag, and no null check on tag is made first.
            String fullTag = "NTWeather-".concat(tag);
            c8.a_2.r(message);
            Log.w(fullTag, message);
        }
    }
}
