package locationlist

import com.taltato.weather.ui.widget.search.WidgetLocationPickActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlin.coroutines.Continuation

/**
 * Asks for background location before the current location can be the widget's choice; the
 * activity picks it on its return once granted.
 */
class CurrentLocationTask(
    private val activity: WidgetLocationPickActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The job is stored before the permission request, so that onResume finds it on return and
        // picks the current location if the permission was granted.
        activity.pendingRequest = scope.coroutineContext.job
        activity.locationPermissionCoroutine()
    }
}
