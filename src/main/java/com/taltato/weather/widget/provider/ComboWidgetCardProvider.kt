/*
 * Follows the same update flow as the circle provider but uses style WidgetStyleBuilder(1, 0). It
 * builds the card for widget type 2 through WidgetCardBuilder and saves the card's toString text
 * for the given widget id, keyed by its own simple class name.
 */
package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import app.util.Logger2
import app.widget.WidgetCardBuilder
import app.widget.builder.WidgetStyleBuilder
import app.widget2.WidgetEvent
import widget.card.AbsCardProvider

class ComboWidgetCardProvider : AbsCardProvider() {
    override val tag = ComboWidgetCardProvider::class.java.simpleName

    override val widgetKey: String get() {
        return tag
    }

    override val providerName: String get() {
        return "com.taltato.weather.widget.provider.ComboWidgetCardProvider"
    }

    override val widgetType: Int get() {
        return 2
    }

    override suspend fun onWidgetUpdate(
        context: Context,
        appWidgetId: Int,
        tile: Bundle?,
        needLoadData: Boolean,
        widgetEvent: WidgetEvent
    ) {
        val style = WidgetStyleBuilder(1, 0)
        val template = WidgetCardBuilder.createCardInfo(context, appWidgetId, tile, widgetType, needLoadData, widgetEvent, style)
        // A null card skips both the log line and the updateCard call, so a failed build writes
        // nothing.
        template?.run {
            Logger2.infoWithTag(tag, "update card. widgetId = $appWidgetId")
            dataStore.updateCard(appWidgetId, this.toString())
        }
    }
}
