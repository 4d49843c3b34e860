package app.lockscreen

import android.content.Context
import android.content.Intent
import app.util.Logger2

/**
 * Tells the lock screen's quick look (system UI) that new weather data is there. The system call
 * is not known; this stands in with a broadcast for whatever receives it on the device.
 */
object LockScreenNotifier {
    const val ACTION_WEATHER_UPDATED = "com.taltato.weather.action.LOCK_SCREEN_WEATHER_UPDATED"

    @JvmStatic
    fun notify(context: Context) {
        Logger2.debugWithTag("LockScreenNotifier", "notify lock screen quick look")
        // The intent names only the action, so delivery depends on receivers that filter for
        // ACTION_WEATHER_UPDATED.
        context.sendBroadcast(Intent(ACTION_WEATHER_UPDATED))
    }
}
