/*
 * Passes each WidgetEvent downstream only when WidgetDataManager.shouldRefreshWidget approves it
 * for this widget and forceUpdate flag, logging every decision.
 */
package app.widget2

import android.content.Context
import app.util.Logger2
import kotlinx.coroutines.flow.FlowCollector

class WidgetDataFilter(
    private val collector: FlowCollector<Any?>,
    private val context: Context,
    private val widgetId: Int,
    private val forceUpdate: Boolean
) : FlowCollector<Any?> {

    override suspend fun emit(event: Any?) {
        // A null or non-WidgetEvent value makes this cast throw.
        val result = WidgetDataManager.shouldRefreshWidget(context, widgetId, forceUpdate, event as WidgetEvent)
        Logger2.d("WidgetDataManager", "Whether to transmit widgetId $widgetId\u2018s data to downstream ${result}")
        if (result) collector.emit(event)
    }
}
