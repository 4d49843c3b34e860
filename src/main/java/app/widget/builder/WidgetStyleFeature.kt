package app.widget.builder

import android.graphics.Color
import app.widget2.WidgetFeature
import com.taltato.weather.R
import theme.ThemeColor

/**
 * The look of the circle card: text/icon colour, background drawable, background tint
 * ([Color.WHITE] for none) and whether the page indicator follows the pager.
 */
open class WidgetStyleFeature(
    val textColorRes: Int,
    val backgroundRes: Int,
    val backgroundTint: Int = Color.WHITE,
    val showIndicator: Boolean = true,
) : WidgetFeature

/** The text/icon colour of state 0 AOD, 1 red (alerts), 2 no current conditions. */
fun stateTextColor(state: Int): Int = when (state) {
    // Every state other than 0 and 1, not just 2, gets the normal colour. StyleResult and
    // WidgetStateResult both use this table.
    0 -> R.color.widget_aod_bg
    1 -> R.color.widget_warning_text_color
    else -> R.color.widget_icon_color
}

/** The background drawable of the same states. */
fun stateBackground(state: Int): Int = when (state) {
    // A state number must mean the same here as in stateTextColor.
    0 -> R.drawable.item_widget_circle_aod_bg
    1 -> R.drawable.item_widget_circle_red_bg
    else -> R.drawable.item_widget_circle_normal_bg
}

/** State 0 AOD, 1 red (alerts), 2 no current conditions. */
class WidgetStateResult(val state: Int) :
    WidgetStyleFeature(stateTextColor(state), stateBackground(state), showIndicator = state != 0)

/** The normal look, in the widget's theme colour when it has one. */
class WidgetLoadResult(val themeColor: ThemeColor?) : WidgetStyleFeature(
    themeColor?.fgColorRes ?: R.color.widget_icon_color,
    R.drawable.item_widget_circle_normal_bg,
    themeColor?.bgColorRes ?: Color.WHITE,
)
