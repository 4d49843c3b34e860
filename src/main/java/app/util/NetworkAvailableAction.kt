package app.util

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Run on the IO scope when a validated network comes up.
 */
class NetworkAvailableAction(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // StateFlow drops a value equal to the current one, so repeated availability does not emit
        // again.
        LocationPermissionChecker.statusFlow.value = true
        Logger2.debugWithTag("NetworkChangeCallback", "onAvailable: network is available")
    }
}
