/*
 * Re-renders one widget after its data request finishes: with color mode on (null counts as off)
 * and a sized widget provider, the theme color is set first, then the card loads with the given
 * extras.
 */
package widget.card

import android.content.Context
import android.os.Bundle
import app.widget2.ThemeColorUtils

// 接口请求完成后的逻辑封装
class WidgetRequestUpdateJob(
    private val widgetId: Int,
    private val context: Context,
    private val extras: Bundle?,
    private val provider: AbsCardProvider
) {
    suspend fun run() {
        val expectVersion = provider.dataStore.isColorModeEnabled() ?: false
        if (expectVersion && AbsCardProvider.isSizedWidgetProvider(provider)) {
            ThemeColorUtils.setThemeColor(widgetId)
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
