/*
 * Supplies one of two objects for a PlayerConnectivityStateController: id 0 asks the static
 * factory for the connectivity manager, any other id for the network callback.
 */
package de.cyletra.vp2gen.util;

import kotlin.jvm.functions.Function0;

public final class PlayerConnectivityStateGetter implements Function0 {
    public final int id;
    public final PlayerConnectivityStateController controller;

    public PlayerConnectivityStateGetter(PlayerConnectivityStateController playerConnectivityStateController, int i) {
        this.id = i;
        this.controller = playerConnectivityStateController;
    }

    @Override
    public final Object invoke() {
        // The id is fixed per instance, so repeated invoke calls always reach the same factory.
        switch (this.id) {
            case 0:
                return PlayerConnectivityStateController.createConnectivityManager(this.controller);
            default:
                return PlayerConnectivityStateController.createNetworkCallback(this.controller);
        }
    }
}
