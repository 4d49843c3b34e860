/*
 * Writes to Android's log under the tag "NTWeather-", optionally followed by a suffix. The debug
 * methods, the untagged error method and warnWithTag print only when debugEnabled is set or the
 * system allows that level for the base tag. errorWithTag and infoWithTag always print.
 * logSwitchUri points to the system setting "nt_log_capture", though this class neither reads it
 * nor sets debugEnabled.
 */
package app.util;

import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/*
 Logging helpers sharing a common tag prefix.
 */
public final class Logger2 {

    /**
     * Public and mutable; when true it bypasses the Log.isLoggable check in the gated methods.
     */
    public static boolean debugEnabled;

    public final static Uri logSwitchUri;

    static {
        Uri uri = Settings.System.getUriFor("nt_log_capture");
        Intrinsics.checkNotNullExpressionValue(uri, "getUriFor(LOG_SWITCH_KEY)");
        logSwitchUri = uri;
    }

    public static void debug(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Gating checks the base tag "NTWeather-" even for tagged calls, so allowing that one tag
        // allows every suffixed tag too.
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.DEBUG)) {
            Log.d("NTWeather-", message);
        }
    }

    public static void debugWithTag(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.DEBUG)) {
            String fullTag = "NTWeather-" + tag;
            // A null message fails checkNotNull with a NullPointerException before anything is
            // logged.
            Intrinsics.checkNotNull(message);
            Log.d(fullTag, message);
        }
    }

    public static void errorWithTag(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        String fullTag = "NTWeather-" + tag;
        Intrinsics.checkNotNull(message);
        Log.e(fullTag, message);
    }

    /**
     * Unlike the tagged forms, this also logs the throwable's stack trace.
     */
    public static void error(String message, Throwable throwable) {
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.ERROR)) {
            Log.e("NTWeather-", message, throwable);
        }
    }

    public static void infoWithTag(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        String fullTag = "NTWeather-" + tag;
        Intrinsics.checkNotNull(message);
        Log.i(fullTag, message);
    }

    public static void warnWithTag(String tag, String message) {
        if (debugEnabled || Log.isLoggable("NTWeather-", Log.WARN)) {
            // concat gives the same "NTWeather-<tag>" as elsewhere, but tag has no null check
            // first, so a null tag fails inside concat.
            String fullTag = "NTWeather-".concat(tag);
            Intrinsics.checkNotNull(message);
            Log.w(fullTag, message);
        }
    }

    // The short forms the callers use: debug/d/log go to debugWithTag, info/i to infoWithTag,
    // warn to warnWithTag, e/error to errorWithTag.
    public static void debug(String tag, String message) {
        debugWithTag(tag, message);
    }

    public static void d(String tag, String message) {
        debugWithTag(tag, message);
    }

    /**
     * The one-argument form goes to the untagged debug, so it logs under "NTWeather-" alone.
     */
    public static void log(String message) {
        debug(message);
    }

    public static void log(String tag, String message) {
        debugWithTag(tag, message);
    }

    public static void info(String tag, String message) {
        infoWithTag(tag, message);
    }

    public static void i(String tag, String message) {
        infoWithTag(tag, message);
    }

    public static void warn(String tag, String message) {
        warnWithTag(tag, message);
    }

    public static void e(String tag, String message) {
        errorWithTag(tag, message);
    }

    public static void error(String tag, String message) {
        errorWithTag(tag, message);
    }
}
