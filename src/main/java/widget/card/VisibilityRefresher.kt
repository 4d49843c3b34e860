/*
 * Starts a reload of all this provider's cards when the status turns visible, the provider is
 * enabled and its context is non-null; any other input does nothing.
 */
package widget.card

import app.util.Logger2
import kotlinx.coroutines.launch
import app.weather.api.CoroutineScopes

// 保持可见性变化的即时刷新行为
class VisibilityRefresher(private val provider: AbsCardProvider) {
    suspend fun refresh(isVisible: Boolean) {
        if (isVisible) {
            val enabled = provider.enabled
            if (enabled) {
                if (!enabled) {
                    Logger2.debugWithTag(
                        provider.widgetKey,
                        "widget is not visible, do not refresh widget data~"
                    )
                } else {
                    val context = provider.context
                    if (context != null) {
                        // launch returns at once, so refresh finishes before the reload does.
                        CoroutineScopes.ioScope.launch {
                            NetworkChangeUpdate(provider, context).run()
                        }
                    }
                }
            }
        }
    }
}
