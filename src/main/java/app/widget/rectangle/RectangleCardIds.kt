/*
 * Holds five parallel id arrays, where index i in each names one part of forecast column i, plus
 * one shared paint; all of it is built once, when the object is first accessed.
 */
package app.widget.rectangle

import android.text.TextPaint
import android.util.TypedValue
import com.taltato.weather.R
import com.taltato.weather.WeatherApplication

/**
 * The view ids of the rectangle card's six forecast columns and the paint that measures its
 * description (moved here from RectangleWidgetCardProvider's companion: only the card builder
 * reads them).
 */
object RectangleCardIds {
    /**
     * The column containers; the other arrays keep this order, so index 2 goes with weekly_3 in
     * each.
     */
    val weeklyIds = arrayOf(
        R.id.weekly_1,
        R.id.weekly_2,
        R.id.weekly_3,
        R.id.weekly_4,
        R.id.weekly_5,
        R.id.weekly_6,
    )
    /**
     * Index 0 does not use the weekly_N naming, and neither does it in the icon and
     * min-temperature arrays.
     */
    val weeklyDescIds = arrayOf(
        R.id.txt_weekly_des,
        R.id.weekly_2_txt,
        R.id.weekly_3_txt,
        R.id.weekly_4_txt,
        R.id.weekly_5_txt,
        R.id.weekly_6_txt,
    )

    val weeklyIconIds = arrayOf(
        R.id.iv_weather_icon,
        R.id.weekly_2_icon_iv,
        R.id.weekly_3_icon_iv,
        R.id.weekly_4_icon_iv,
        R.id.weekly_5_icon_iv,
        R.id.weekly_6_icon_iv
    )

    val weeklyMaxTempIds = arrayOf(
        R.id.weekly_1_max_temp_txt,
        R.id.weekly_2_max_temp_txt,
        R.id.weekly_3_max_temp_txt,
        R.id.weekly_4_max_temp_txt,
        R.id.weekly_5_max_temp_txt,
        R.id.weekly_6_max_temp_txt,
    )

    val weeklyMinTempIds = arrayOf(
        R.id.txt_temperature,
        R.id.weekly_2_min_temp_txt,
        R.id.weekly_3_min_temp_txt,
        R.id.weekly_4_min_temp_txt,
        R.id.weekly_5_min_temp_txt,
        R.id.weekly_6_min_temp_txt,
    )

    /**
     * getDimension already returns pixels, so COMPLEX_UNIT_PX leaves the size unchanged; the !!
     * throws if the application is still null when this object first loads.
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
