/*
 * Feeds each location-permission status that stays unchanged for one second into a new
 * VisibilityRefresher; run suspends while the flow is collected.
 */
package widget.card

import app.util.LocationPermissionChecker
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

// 启动逻辑封装
class StartupCoroutine(private val provider: AbsCardProvider) {
    suspend fun run() {
        LocationPermissionChecker.statusFlow
            .debounce(1000L)
            .collect { isVisible ->
                VisibilityRefresher(provider).refresh(isVisible)
            }
    }
}
