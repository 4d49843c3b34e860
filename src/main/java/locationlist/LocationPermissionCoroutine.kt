/*
 * Shows the permission dialog fragment once the activity is started, and keeps a reference to it
 * in permissionDialog.
 */
package locationlist

import androidx.lifecycle.withStarted
import com.taltato.weather.ui.dialog.PermissionDialogFragment
import com.taltato.weather.ui.widget.search.WidgetLocationPickActivity
import app.util.Logger2

suspend fun WidgetLocationPickActivity.locationPermissionCoroutine() {
    // The block waits for the started state, so the fragment is never shown while the activity is
    // stopped.
    lifecycle.withStarted {
        permissionDialog = PermissionDialogFragment().also {
            it.show(
                supportFragmentManager,
                "permission",
            )
        }

        Logger2.debugWithTag(tag, "Show bg dialog")
    }
}
