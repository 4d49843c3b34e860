/*
 * Re-renders one widget after a size change with the caller's extras rather than stored ones,
 * passing the color-mode flag, null as false, to loadWithDefaults.
 */
package widget.card

import android.content.Context
import android.os.Bundle

// 卡片尺寸变化时的刷新逻辑封装
class WidgetSizeChangedJob(
    private val provider: AbsCardProvider,
    private val context: Context,
    private val widgetId: Int,
    private val extras: Bundle?
) {
    suspend fun run() {
        val expectVersion = provider.dataStore.isColorModeEnabled() ?: false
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
