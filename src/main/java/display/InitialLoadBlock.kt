package display

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.weather.display.observeNetworkState
import com.taltato.weather.ui.main.MainFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * The main fragment's first block on its lifecycle scope: it follows the network for as long as
 * the fragment lives and, when a network comes back after the start, asks for the shown city's
 * weather again ([observeNetworkState]).
 */
class InitialLoadBlock(private val fragment: MainFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // requireContext throws if the fragment is no longer attached when the block starts.
        val manager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // trySend, because the callbacks cannot suspend.
                    trySend(true)
                }

                override fun onLost(network: Network) {
                    // Another network may still be active when one is lost, so false is sent only
                    // when no network is active.
                    trySend(manager.activeNetwork != null)
                }
            }
            // The current state is sent first, so the flow has a starting value even if no
            // callback comes.
            trySend(manager.activeNetwork != null)
            val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            manager.registerNetworkCallback(request, callback)
            // Unregisters the callback when collection stops, as it does when the lifecycle scope
            // is cancelled.
            awaitClose { manager.unregisterNetworkCallback(callback) }
        }.distinctUntilChanged().drop(1).collect { connected -> observeNetworkState(fragment, connected) }
    }
}
