/*
 * Reacts to connectivity changes by launching a coroutine on CoroutineScopes.ioScope for each
 * event. It runs NetworkAvailableAction when a network becomes available and NetworkLostAction
 * when one is lost. Each callback returns as soon as the coroutine is launched, leaving the work
 * to it.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;

import app.weather.api.CoroutineScopes;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // The base handler runs before the coroutine is launched.
        super.onAvailable(network);
        // The default context and start.
        BuildersKt.launch(CoroutineScopes.ioScope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new NetworkAvailableAction(null)
        );
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        // Same launch pattern as onAvailable, with the loss action.
        BuildersKt.launch(CoroutineScopes.ioScope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new NetworkLostAction(null)
        );
    }
}
