package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import app.util.Logger2
import app.widget.WidgetCardBuilder
import app.widget.builder.WidgetStyleBuilder
import app.widget2.WidgetEvent
import widget.card.AbsCardProvider

class ComboWidgetCardProvider : AbsCardProvider() {
    /**
     * The simple class name serves as both log tag and widget key.
     */
    private val tag = ComboWidgetCardProvider::class.java.simpleName

    override fun getWidgetKey(): String {
        return tag
    }

    override fun getProviderName(): String {
        return "com.taltato.weather.widget.provider.ComboWidgetCardProvider"
    }

    override fun getWidgetType(): Int {
        // Same widget type as the circle and square providers; the style argument distinguishes
        // the layout.
        return 2
    }

    override suspend fun onWidgetUpdate(
        context: Context,
        appWidgetId: Int,
        tile: Bundle,
        needLoadData: Boolean,
        widgetEvent: WidgetEvent
    ) {
        val style = WidgetStyleBuilder(1, 0)
        val template = WidgetCardBuilder.createCardInfo(context, appWidgetId, tile, getWidgetType(), needLoadData, widgetEvent, style)
        // Nothing is pushed when the builder returns null or no card manager is available.
        template?.run {
            Logger2.info(tag, "update card. widgetId = $appWidgetId")
            cardManager()?.updateCard(appWidgetId, this.toString())
        }
    }
}
