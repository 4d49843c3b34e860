/*
 * Decides whether background location access should be requested and, if it is missing, shows the
 * permission dialog once the activity is started.
 */
package app.weather.display

import android.content.pm.PackageManager
import androidx.lifecycle.withStarted
import app.resource.AppResourceHolder
import com.taltato.weather.ui.dialog.PermissionDialogFragment
import com.taltato.weather.ui.main.MainActivity

class CheckBackgroundLocationPermissionJob(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        // A request is considered when the activity came from the geo widget or the rationale
        // check passes.
        val shouldShow = activity.isFromGeoWidget || MainActivity.checkBgRationale(activity)
        val denied = shouldShow && AppResourceHolder.checkSelfPermission(
            activity,
            "android.permission.ACCESS_BACKGROUND_LOCATION"
        ) != PackageManager.PERMISSION_GRANTED
        // The widget flag is cleared on every run, dialog or not.
        activity.isFromGeoWidget = false
        if (denied) {
            // withStarted suspends until the lifecycle reaches STARTED; the dialog is also kept in
            // permissionDialog.
            activity.lifecycle.withStarted {
                PermissionDialogFragment().also { activity.permissionDialog = it }.show(
                    activity.supportFragmentManager,
                    "permission"
                )
            }
        }
    }
}
