/*
 * Loads the setting for one widget id from the repository and emits it to the LiveData being
 * built.
 */
package app.widget3

import androidx.lifecycle.LiveDataScope
import com.taltato.weather.repositories.bean.WidgetSettingBean
import com.taltato.weather.ui.widget.config.WidgetSettingsViewModel

internal suspend fun LiveDataScope<WidgetSettingBean>.loadWidgetSetting(
    viewModel: WidgetSettingsViewModel,
    widgetId: Int,
) {
    val setting = viewModel.widgetSettingsRepository.loadSetting(widgetId)
    emit(setting)
}
