package app.widget3

import app.widget2.WidgetLocationStore
import com.taltato.weather.repositories.bean.WidgetSettingBean
import com.taltato.weather.ui.widget.config.WidgetConfigFragment

/**
 * Only acts when the cached state for this widget is exactly 3, and a missing entry does nothing;
 * the write runs once per value the data store emits.
 */
internal suspend fun updateWidgetState(fragment: WidgetConfigFragment, settings: WidgetSettingBean) {
    val ctx = fragment.requireContext()
    val id = settings.id
    val stateCache = WidgetLocationStore.cache
    val state = stateCache[id]
    if (state != null && state == 3) {
        // A widget in state 3 moves to 100 before its state is written out
        stateCache[id] = 100
        WidgetLocationStore.updateWidgetLocation(ctx, id, 100)
    }
}
