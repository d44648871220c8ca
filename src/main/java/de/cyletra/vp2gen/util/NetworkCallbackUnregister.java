package de.cyletra.vp2gen.util;

import android.net.ConnectivityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Teardown that removes the registered wrapper from the ConnectivityManager. Running it twice
 * makes Android throw, since the callback is then no longer registered.
 */
public final class NetworkCallbackUnregister implements Function0 {
    public final PlayerConnectivityStateController controller;
    public final NetworkCallbackWrapper networkCallback;

    public NetworkCallbackUnregister(PlayerConnectivityStateController playerConnectivityStateController, NetworkCallbackWrapper networkCallbackWrapper) {
        this.controller = playerConnectivityStateController;
        this.networkCallback = networkCallbackWrapper;
    }

    @Override
    public final Object invoke() {
        ConnectivityManager connectivityManager = this.controller.getConnectivityManager();
        connectivityManager.unregisterNetworkCallback(this.networkCallback);
        return Unit.INSTANCE;
    }
}
