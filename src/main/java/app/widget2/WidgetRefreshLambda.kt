/*
 * Saves the widget's new settings, then pushes fresh data to the card. It looks up the card and
 * returns early, after the settings are already saved, if there is no card or its provider is not
 * an AbsCardProvider in this process. Otherwise it collects the widget flow into a
 * WidgetDataCollector for that provider.
 */
package app.widget2

import android.content.Context
import com.taltato.weather.repositories.bean.WidgetSettingBean
import kotlinx.coroutines.CoroutineScope
import app.widget3.WidgetSettingManager
import cardwidget.client.CardWidgetManager
import widget.card.AbsCardProvider
import widget.card.WidgetDataCollector

/** Lambda for handling widget refresh with settings update */
class WidgetRefreshLambda(
    private val context: Context,
    private val bean: WidgetSettingBean,
    private val widgetId: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Update widget settings
        WidgetSettingManager.updateWidgetSettings(context, bean)

        // Refresh widget data
        val widgetSettings = CardWidgetManager.getInstance(context)
        val widgetInfo = widgetSettings.getCardInfo(widgetId) ?: return

        // The rectangle authority gets a grid size of 3. Every other authority gets 2.
        val gridSize = if (widgetInfo.authority == "com.taltato.weather.widget.rectangle") {
            3
        } else {
            2
        }

        // The card's provider (in this process) pushes each state, as for the host's updates
        val provider = context.contentResolver.acquireContentProviderClient(widgetInfo.authority)
            ?.use { it.localContentProvider } as? AbsCardProvider ?: return
        // Collection suspends invoke until the flow completes, and each state goes through the
        // provider fetched above.
        WidgetDataManager.getWidgetFlow(
            context,
            widgetId,
            gridSize,
            true,
            false,
            false
        ).collect(
            WidgetDataCollector(provider, context, widgetId, widgetSettings.getCardExtras(widgetId), false)
        )
    }
}
