package app.widget3

import com.taltato.weather.ui.widget.config.WidgetConfigFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Whether the configured widget is a combo card; null without a host activity. */
internal fun findComboWidget(fragment: WidgetConfigFragment): Boolean? =
    FindComboWidgetCoroutine(fragment, null).invokeSuspend(Unit) as Boolean?

internal suspend fun syncPreferenceToggle(fragment: WidgetConfigFragment) {
    // The combo lookup runs on the IO dispatcher, and a null result is treated like false, so the
    // info preference is shown.
    val hasCombo = withContext(Dispatchers.IO) { findComboWidget(fragment) }
    val infoPref = fragment.infoPreference
    // Changing visibility notifies the preference adapter, which re-syncs the list
    if (hasCombo == true) {
        // Returns early when visibility already matches, so the adapter is not notified for no
        // change.
        if (infoPref == null || !infoPref.isVisible) return
        infoPref.isVisible = false
    } else {
        if (infoPref == null || infoPref.isVisible) return
        infoPref.isVisible = true
    }
}
