/*
 * Cleans up after a widget is deleted: run cancels and drops its jobs in settingMap and cardMap,
 * then, when the provider has a context, clears the cached result hash, refreshes stored city info
 * for non-geo widgets in the background, removes two preference entries and their in-memory
 * caches, and resets the theme color.
 */
package widget.card

import android.text.TextUtils
import app.weather.api.CoroutineScopes
import app.widget2.ThemeColorUtils
import app.widget2.WidgetDataManager
import app.widget2.WidgetRepository
import app.widget3.WidgetSettingManager
import app.di.AppComponentKey
import app.di.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// 删除卡片时的协程任务
class WidgetDeleteJob(
    private val provider: AbsCardProvider,
    private val widgetId: Int
) {
    suspend fun run() {
        // Jobs are cancelled before removal so running work for this widget stops; entries that
        // are not a Job are removed without cancelling.
        val preJob = provider.settingMap[widgetId] as? Job
        preJob?.cancel(null)
        val cardJob = provider.cardMap[widgetId] as? Job
        cardJob?.cancel(null)
        provider.cardMap.remove(widgetId)
        provider.settingMap.remove(widgetId)
        provider.context?.let { ctx ->
            WidgetDataManager.cachedResultHashes.remove(widgetId)
            // Read before the setting's cache entry is cleared further down.
            val widgetSetting = WidgetSettingManager.getWidgetSetting(ctx, widgetId)
            if (!widgetSetting.isGeoType()) {
                val repository = EntryPointAccessors.fromApplication(ctx, AppComponentKey::class.java).getWeatherUseCase()
                val cityKey = widgetSetting.getWidgetLocationKey()
                if (!TextUtils.isEmpty(cityKey)) {
                    // The city update runs on the IO scope and is not awaited.
                    CoroutineScopes.ioScope
                        .launch { repository.updateCityInfo(cityKey!!) }
                }
            }
        }

        // 删除小部件配置
        provider.context?.let { ctx ->
            EntryPointAccessors.fromApplication(ctx, AppEntryPoint::class.java).widgetConfigProvider()
                .preferences.edit().remove("config_$widgetId").apply()
            WidgetRepository.widgetConfigCache.remove(widgetId)
        }

        provider.context?.let { ctx ->
            EntryPointAccessors.fromApplication(ctx, AppEntryPoint::class.java).widgetConfigProvider()
                .preferences.edit().remove(widgetId.toString()).apply()
            WidgetSettingManager.cache.remove(widgetId)
        }

        ThemeColorUtils.resetThemeColor(widgetId)
    }
}
