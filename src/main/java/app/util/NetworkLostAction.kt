package app.util

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Run on the IO scope when the validated network is lost.
 */
class NetworkLostAction(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Repeated losses emit only once, because an equal value is not emitted again.
        LocationPermissionChecker.statusFlow.value = false
        Logger2.debugWithTag("NetworkChangeCallback", "onLost: network is lost")
    }
}
