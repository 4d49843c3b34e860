package app.widget2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to one widget-specific value: type 0 yields the location-state
 * int, any other type the theme id.
 */
class WidgetPrefFlow(
    private val collector: FlowCollector<Any?>,
    private val widgetId: Int,
    private val type: Int
) : FlowCollector<Any?> {

    override suspend fun emit(pref: Any?) {
        when (type) {
            // A missing key emits null rather than skipping the emission.
            0 -> collector.emit((pref as Preferences)[intPreferencesKey("location_state_$widgetId")])
            else -> collector.emit((pref as Preferences)[intPreferencesKey("theme_id_$widgetId")])
        }

    }

}
