package widget.card

import android.content.Context
import android.os.Bundle
import app.widget2.WidgetEvent
import kotlinx.coroutines.flow.FlowCollector

/** Hands each widget event of the data flow to the provider's refresh. */
class WidgetDataCollector(
    private val provider: AbsCardProvider,
    private val context: Context,
    private val widgetId: Int,
    private val bundle: Bundle?,
    private val force: Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every value must be a WidgetEvent; anything else throws ClassCastException.
        AbsCardProvider.refreshWidget(provider, context, widgetId, bundle, 0, force, value as WidgetEvent)
    }
}
