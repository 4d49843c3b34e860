/*
 * Reloads one widget after a theme change: for a sized widget provider with checkVersion true, a
 * new theme color is generated, cached under the widget id and loaded into the application,
 * otherwise the widget's color is reset.
 */
package widget.card

import android.content.Context
import app.widget2.ThemeColorUtils
import com.taltato.weather.WeatherApplication
import utils.generateThemeColor

// 主题变化时的刷新逻辑封装
class ThemeColorJob(
    private val provider: AbsCardProvider,
    private val widgetId: Int,
    private val checkVersion: Boolean?,
    private val context: Context
) {
    suspend fun run() {
        val extras = provider.dataStore.getCardExtras(widgetId)
        // A null checkVersion counts as false, and the same result goes to loadWithDefaults.
        val expectVersion = checkVersion == true && (AbsCardProvider.isSizedWidgetProvider(provider))
        if (expectVersion) {
            val newColor = generateThemeColor()
            ThemeColorUtils.getColorCache()[widgetId] = newColor
            ThemeColorUtils.loadColorInto(
                WeatherApplication.application!!,
                widgetId,
                newColor
            )
        } else {
            ThemeColorUtils.resetThemeColor(widgetId)
        }
        AbsCardProvider.loadWithDefaults(
            provider,
            context,
            widgetId,
            extras,
            expectVersion,
            false
        )
    }
}
