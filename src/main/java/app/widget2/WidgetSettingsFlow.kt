/*
 * Turns each upstream WeatherResult into this widget's data through
 * WidgetDataManager.getWidgetData and emits it downstream; null or other types make the cast
 * throw.
 */
package app.widget2

import android.content.Context
import app.weather.fetch.WeatherResult
import app.weather.fetch.WeatherUseCase
import kotlinx.coroutines.flow.FlowCollector

class WidgetSettingsFlow(
    private val collector: FlowCollector<Any?>,
    private val context: Context,
    private val widgetId: Int,
    private val settings: WeatherUseCase
) : FlowCollector<Any?> {

    override suspend fun emit(event: Any?) {
        collector.emit(WidgetDataManager.getWidgetData(context, widgetId, event as WeatherResult, settings))
    }

}
