/*
 * Square card provider that follows the same update path as the other providers, with style
 * WidgetStyleBuilder(3) and widget type 2. widgetKey reuses tag, the simple class name, so each
 * provider class gets a distinct key.
 */
package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import app.util.Logger2
import app.widget.WidgetCardBuilder
import app.widget.builder.WidgetStyleBuilder
import app.widget2.WidgetEvent
import widget.card.AbsCardProvider

class SquareWidgetCardProvider : AbsCardProvider() {
    override val tag = SquareWidgetCardProvider::class.java.simpleName

    override val widgetKey: String get() {
        return tag
    }

    override val providerName: String get() {
        return "com.taltato.weather.widget.provider.SquareWidgetCardProvider"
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
        val style = WidgetStyleBuilder(3)
        val template = WidgetCardBuilder.createCardInfo(context, appWidgetId, tile, widgetType, needLoadData, widgetEvent, style)
        // If no card is created, the update ends silently. Otherwise the log names the widget id
        // and the card's toString text is stored for it.
        template?.run {
            Logger2.infoWithTag(tag, "update card. widgetId = $appWidgetId")
            dataStore.updateCard(appWidgetId, this.toString())
        }
    }

}
