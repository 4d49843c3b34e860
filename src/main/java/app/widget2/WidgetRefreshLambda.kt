package app.widget2

import android.content.Context
import com.taltato.weather.repositories.bean.WidgetSettingBean
import kotlinx.coroutines.CoroutineScope
import app.widget3.WidgetSettingManager
import utils.getWidgetsRepository

/** Lambda for handling widget refresh with settings update */
class WidgetRefreshLambda(
    private val context: Context,
    private val bean: WidgetSettingBean,
    private val widgetId: Int
) {
    /**
     * Settings are written before the repository is read, so the refresh uses the new settings.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Update widget settings
        WidgetSettingManager.updateWidgetSettings(context, bean)

        // Refresh widget data
        val widgetSettings = getWidgetsRepository(context)
        // A widget with no info is left as is, with settings saved but no refresh.
        val widgetInfo = widgetSettings.getWidgetInfo(widgetId) ?: return

        // The rectangle provider uses a grid size of 3; every other provider uses 2.
        val gridSize = if (widgetInfo.provider == "com.taltato.weather.widget.rectangle") {
            3
        } else {
            2
        }

        // Use WidgetStateFactory to get state updates
        WidgetStateFactory.loadWidgetStates(
            context,
            widgetId,
            gridSize,
            true,
            false,
            false
        ).collect(
            WidgetUpdateCollector(
                widgetSettings = widgetSettings,
                appWidgetId = widgetId,
                context = context,
                widgetInfo = widgetInfo
            )
        )
    }
}
