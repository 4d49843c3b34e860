package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import app.util.Logger2
import app.widget.WidgetCardBuilder
import app.widget.builder.WidgetStyleBuilder
import app.widget2.WidgetEvent
import widget.card.AbsCardProvider

class SquareWidgetCardProvider : AbsCardProvider() {
    /**
     * The simple class name acts as both log tag and widget key.
     */
    private val tag = SquareWidgetCardProvider::class.java.simpleName

    override fun getWidgetKey(): String {
        return tag
    }

    override fun getProviderName(): String {
        return "com.taltato.weather.widget.provider.SquareWidgetCardProvider"
    }

    override fun getWidgetType(): Int {
        // Shares type 2 with the circle and combo providers; style 3 selects the square layout.
        return 2
    }

    override suspend fun onWidgetUpdate(
        context: Context,
        appWidgetId: Int,
        tile: Bundle,
        needLoadData: Boolean,
        widgetEvent: WidgetEvent
    ) {
        val style = WidgetStyleBuilder(3)
        val template = WidgetCardBuilder.createCardInfo(context, appWidgetId, tile, getWidgetType(), needLoadData, widgetEvent, style)
        // A null card info or card manager means no update is sent.
        template?.run {
            Logger2.info(tag, "update card. widgetId = $appWidgetId")
            cardManager()?.updateCard(appWidgetId, this.toString())
        }
    }

}
