package app.widget2

import android.content.Context
import app.weather.fetch.WeatherUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The weather results of [flow], each turned into the widget's event by WidgetSettingsFlow. */
class WidgetDataSourceFlow(
    private val flow: Flow<Any>,
    private val context: Context,
    private val widgetId: Int,
    private val weatherUseCase: WeatherUseCase,
) : Flow<Any?> {
    /**
     * Cold: every collect collects flow again through a fresh WidgetSettingsFlow.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(WidgetSettingsFlow(collector, context, widgetId, weatherUseCase))
    }
}
