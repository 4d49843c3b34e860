/*
 * Card provider that builds a widget card with style WidgetStyleBuilder(0, 0) and widget type 2,
 * then stores the card's string form under the widget id. Its key is its simple class name, and
 * its provider name is its fully qualified class name.
 */
package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import app.util.Logger2
import app.widget.WidgetCardBuilder
import app.widget.builder.WidgetStyleBuilder
import app.widget2.WidgetEvent
import widget.card.AbsCardProvider

class CircleWidgetCardProvider : AbsCardProvider() {
    override val tag = CircleWidgetCardProvider::class.java.simpleName

    override val widgetKey: String get() {
        return tag
    }

    override val providerName: String get() {
        return "com.taltato.weather.widget.provider.CircleWidgetCardProvider"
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
        val style = WidgetStyleBuilder(0, 0)
        val template = WidgetCardBuilder.createCardInfo(context, appWidgetId, tile, widgetType, needLoadData, widgetEvent, style)
        // When createCardInfo returns null, nothing is logged or stored for this update.
        template?.run {
            Logger2.infoWithTag(tag, "update card. widgetId = $appWidgetId")
            dataStore.updateCard(appWidgetId, this.toString())
        }
    }

}
