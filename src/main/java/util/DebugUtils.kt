package util

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Reads the installed app's manifest flag at run time, not a compile-time constant.
 */
object DebugUtils {
    /** True for a debuggable build of the app. */
    fun isDebug(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
