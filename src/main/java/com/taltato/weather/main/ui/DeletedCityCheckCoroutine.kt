/*
 * Checks whether the user's last selected city was deleted, but only when the activity reports not
 * started; otherwise it just logs.
 */
package com.taltato.weather.main.ui

import logging.AppLogger

internal class DeletedCityCheckCoroutine(
    private val activity: MainActivity
) {
    suspend fun run() {
        if (!activity.isStarted()) {
            MainActivity.getViewModelStatic(activity).checkUserLastSelectCityIsDelete()
        } else {
            AppLogger.debug("MainActivity", "do not perform checkUserLastSelectCityIsDelete~")
        }
    }
}
