package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.util.TypedValue
import com.taltato.weather.R
import com.taltato.weather.WeatherApplication
import app.util.Logger2
import app.widget.WidgetCardBuilder
import app.widget.builder.WidgetStyleBuilder
import app.widget2.WidgetEvent
import widget.card.AbsCardProvider

class RectangleWidgetCardProvider : AbsCardProvider() {
    /**
     * The simple class name is used as log tag and widget key.
     */
    private val tag = RectangleWidgetCardProvider::class.java.simpleName

    override fun getWidgetKey(): String {
        return tag
    }

    override fun getProviderName(): String {
        return "com.taltato.weather.widget.provider.RectangleWidgetCardProvider"
    }

    override fun getWidgetType(): Int {
        // The only provider here using widget type 3.
        return 3
    }

    override suspend fun onWidgetUpdate(
        context: Context,
        appWidgetId: Int,
        tile: Bundle,
        needLoadData: Boolean,
        widgetEvent: WidgetEvent
    ) {
        val style = WidgetStyleBuilder(2)
        val template = WidgetCardBuilder.createCardInfo(context, appWidgetId, tile, getWidgetType(), needLoadData, widgetEvent, style)
        // Updates are skipped when card info is null; a null card manager drops them without
        // logging.
        template?.run {
            Logger2.info(tag, "update card. widgetId = $appWidgetId")
            cardManager()?.updateCard(appWidgetId, this.toString())
        }
    }

    companion object {
        /**
         * The five weekly id arrays are parallel: index i in each refers to the same day, so all
         * must keep six entries in the same order.
         */
        val weeklyIds = arrayOf<Int?>(
            R.id.weekly_1,
            R.id.weekly_2,
            R.id.weekly_3,
            R.id.weekly_4,
            R.id.weekly_5,
            R.id.weekly_6,
        )
        /**
         * The first entry is the general description view rather than a weekly_1 id, so day one
         * reuses the main text.
         */
        val weeklyDescIds = arrayOf<Int?>(
            R.id.txt_weekly_des,
            R.id.weekly_2_txt,
            R.id.weekly_3_txt,
            R.id.weekly_4_txt,
            R.id.weekly_5_txt,
            R.id.weekly_6_txt,
        )

        /**
         * The first day reuses the main weather icon view.
         */
        val weeklyIconIds = arrayOf<Int?>(
            R.id.iv_weather_icon,
            R.id.weekly_2_icon_iv,
            R.id.weekly_3_icon_iv,
            R.id.weekly_4_icon_iv,
            R.id.weekly_5_icon_iv,
            R.id.weekly_6_icon_iv
        )

        val weeklyMaxTempIds = arrayOf<Int?>(
            R.id.weekly_1_max_temp_txt,
            R.id.weekly_2_max_temp_txt,
            R.id.weekly_3_max_temp_txt,
            R.id.weekly_4_max_temp_txt,
            R.id.weekly_5_max_temp_txt,
            R.id.weekly_6_max_temp_txt,
        )

        /**
         * Day one's minimum temperature is written to the main temperature view.
         */
        val weeklyMinTempIds = arrayOf<Int?>(
            R.id.txt_temperature,
            R.id.weekly_2_min_temp_txt,
            R.id.weekly_3_min_temp_txt,
            R.id.weekly_4_min_temp_txt,
            R.id.weekly_5_min_temp_txt,
            R.id.weekly_6_min_temp_txt,
        )

        /**
         * Created once when the companion loads; it needs the application to exist first,
         * otherwise the non-null assertion throws. With pixel units applyDimension returns the
         * size unchanged, so a 14 dimension of, say, 42px stays 42.
         */
        val textPaint = TextPaint().apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                WeatherApplication.application!!.resources
                    .getDimension(R.dimen.widget_size_14),
                WeatherApplication.application!!.resources.displayMetrics
            )
        }
    }
}
