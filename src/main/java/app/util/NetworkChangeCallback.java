package app.util;

import android.net.ConnectivityManager;
import android.net.Network;

import app.weather.api.CoroutineScopes;

/**
 * Each connectivity change launches a coroutine on the IO scope, so the callback thread never
 * blocks on the action.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network network) {
        c8.a_2.u(network, "network");
        super.onAvailable(network);
        // The final 3 is a defaults mask, so context and start use their default values.
        n8.y_2.n0(CoroutineScopes.ioScope,
                null,
                0,
                new NetworkAvailableAction(null),
                3
        );
    }

    @Override
    public final void onLost(Network network) {
        c8.a_2.u(network, "network");
        super.onLost(network);
        n8.y_2.n0(CoroutineScopes.ioScope,
                null,
                0,
                new NetworkLostAction(null),
                3
        );
    }
}
