package app.widget.combo

import app.widget2.WidgetFeature
import com.taltato.weather.R

/** The look of the combo card. */
open class ComboWidgetFeature(val backgroundRes: Int, val colorRes: Int) : WidgetFeature

/** State 0 AOD, 1 red (alerts), anything else normal. */
class ComboStyleState(val state: Int) : ComboWidgetFeature(
    when (state) {
        /**
         * For each state these are the same values as stateBackground and stateTextColor give;
         * change them together.
         */
        0 -> R.drawable.item_widget_circle_aod_bg
        1 -> R.drawable.item_widget_circle_red_bg
        else -> R.drawable.item_widget_circle_normal_bg
    },
    when (state) {
        0 -> R.color.widget_aod_bg
        1 -> R.color.widget_warning_text_color
        else -> R.color.widget_icon_color
    },
)
