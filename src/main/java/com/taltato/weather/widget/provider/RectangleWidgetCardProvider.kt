/*
 * Builds and stores the rectangle card. WidgetCardBuilder creates it from the update's context,
 * widget id, tile bundle, load flag and event, using the single-argument style
 * WidgetStyleBuilder(2) and widget type 3. It is the only provider here that does not report type
 * 2.
 */
package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import app.util.Logger2
import app.widget.WidgetCardBuilder
import app.widget.builder.WidgetStyleBuilder
import app.widget2.WidgetEvent
import widget.card.AbsCardProvider

class RectangleWidgetCardProvider : AbsCardProvider() {
    override val tag = RectangleWidgetCardProvider::class.java.simpleName

    override val widgetKey: String get() {
        return tag
    }

    override val providerName: String get() {
        return "com.taltato.weather.widget.provider.RectangleWidgetCardProvider"
    }

    override val widgetType: Int get() {
        return 3
    }

    override suspend fun onWidgetUpdate(
        context: Context,
        appWidgetId: Int,
        tile: Bundle?,
        needLoadData: Boolean,
        widgetEvent: WidgetEvent
    ) {
        val style = WidgetStyleBuilder(2)
        val template = WidgetCardBuilder.createCardInfo(context, appWidgetId, tile, widgetType, needLoadData, widgetEvent, style)
        // Only a non-null card reaches dataStore, where it is saved as its toString text under
        // appWidgetId.
        template?.run {
            Logger2.infoWithTag(tag, "update card. widgetId = $appWidgetId")
            dataStore.updateCard(appWidgetId, this.toString())
        }
    }
}
