package app.widget2

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import render.WidgetRenderer
import repository.WidgetInfo
import repository.WidgetsRepository
import app.widget3.WidgetSettingManager

/** Collects widget states and refreshes the widget UI */
class WidgetUpdateCollector(
    private val widgetSettings: WidgetsRepository,
    private val appWidgetId: Int,
    private val context: Context,
    private val widgetInfo: WidgetInfo
) : FlowCollector<WidgetState> {

    override suspend fun emit(value: WidgetState) {
        handleWidgetState(value)
    }

    suspend fun handleWidgetState(state: WidgetState) {
        // Extras are read before the skip check, so they are fetched even for skipped states.
        val extras = widgetSettings.getCardExtras(appWidgetId)

        // Nothing to render for this state
        if (state is SkippedState) return

        // Cache the result
        WidgetStateFactory.cacheResult(appWidgetId, state)

        // Only a city state whose location key differs from the saved one rewrites the city info,
        // keeping the setting's existing geo type.
        if (state is CityState) {
            val setting = WidgetSettingManager.getWidgetSetting(context, appWidgetId)
            if (setting.getWidgetLocationKey() != state.cityInfo?.locationKey) {
                // Store the state's city when it differs from the saved location
                WidgetSettingManager.updateCityInfo(context, appWidgetId, state.cityInfo, setting.isGeoType())
            }
        }

        // Update widget UI
        WidgetRenderer.previewFactory.updateWidget(
            context = context,
            provider = widgetInfo.provider,
            widgetState = state,
            appWidgetId = appWidgetId,
            extras = extras,
            widgetSettings = widgetSettings
        )

        // Save widget config
        WidgetConfigStore.saveWidgetConfig(context, appWidgetId)
    }
}
