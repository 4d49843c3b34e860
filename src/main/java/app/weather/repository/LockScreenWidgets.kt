package app.weather.repository

import android.content.Context
import android.content.Intent
import app.util.Logger2

/** Broadcast telling the lock-screen widgets of the system UI that the located city changed. */
const val ACTION_UPDATE_LOCK_SCREEN_WIDGETS = "com.taltato.weather.action.UPDATE_LOCK_SCREEN_WIDGETS"

/**
 * Stand-in for the system UI call that reloads the lock-screen widgets, which is not known: a
 * broadcast for whatever receives it on the device.
 */
fun updateKeyLockScreenWidgets(context: Context) {
    Logger2.debugWithTag("LockScreenWidgets", "update lock screen widgets")
    // Fire-and-forget: no result comes back, and the call returns without waiting for any
    // receiver.
    context.sendBroadcast(Intent(ACTION_UPDATE_LOCK_SCREEN_WIDGETS))
}
