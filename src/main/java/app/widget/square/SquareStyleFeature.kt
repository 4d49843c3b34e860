package app.widget.square

import android.graphics.Color
import app.widget.builder.WidgetStyleFeature
import app.widget.builder.stateBackground
import app.widget.builder.stateTextColor
import com.taltato.weather.R
import theme.ThemeColor

/** The look of the square card: the circle's fields and states. */
open class SquareStyleFeature(
    textColorRes: Int,
    backgroundRes: Int,
    backgroundTint: Int = Color.WHITE,
    showIndicator: Boolean = true,
) : WidgetStyleFeature(textColorRes, backgroundRes, backgroundTint, showIndicator)

/** State 0 AOD, 1 red (alerts), 2 no current conditions. */
class StyleResult(val state: Int) :
    SquareStyleFeature(stateTextColor(state), stateBackground(state), showIndicator = state != 0)

/** The normal look, in the widget's theme colour when it has one. */
class StyleLoadResult(val themeColor: ThemeColor?) : SquareStyleFeature(
    themeColor?.fgColorRes ?: R.color.widget_icon_color,
    R.drawable.item_widget_circle_normal_bg,
    themeColor?.bgColorRes ?: Color.WHITE,
)
