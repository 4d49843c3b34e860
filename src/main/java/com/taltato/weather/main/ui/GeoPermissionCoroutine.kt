/*
 * Reads the first settings value from the view model and, when the notification flag is set,
 * either shows a no-permission prompt or launches a permission request.
 */
package com.taltato.weather.main.ui

import androidx.core.app.ActivityCompat
import kotlinx.coroutines.flow.first

internal class GeoPermissionCoroutine(
    private val activity: MainActivity,
    private val notificationFlag: Boolean
) {
    suspend fun run() {
        val viewModel = MainActivity.getViewModelStatic(activity)
        val settings = viewModel.observeSettingsFlow().first()
        // With both true, the speed-unit setting is saved as false before the prompt appears; with
        // the flag false, nothing happens.
        if (settings && notificationFlag) {
            viewModel.saveSpeedUnit(false)
            MainActivity.showNoPermissionStatic(activity, 1)
        } else if (notificationFlag) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                MainActivity.getLocationPermissionLauncher(activity).launch(MainActivity.getLocationPermissions(activity))
            } else {
                MainActivity.getLocationPermissionLauncher(activity).launch(MainActivity.getNotificationPermissions(activity))
            }
        }
    }
}
