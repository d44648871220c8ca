/*
 * Refreshes a network's entry in the shared connectivity map when its capabilities change and
 * reports whether any tracked network is connected, using the controller's isConnected check for
 * the connected flag.
 */
package de.cyletra.vp2gen.util;

import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.ProducerScope;

public final class NetworkCapabilitiesCallback implements Function2 {
    public final ConcurrentHashMap connectivityMap;
    public final PlayerConnectivityStateController controller;
    public final ProducerScope producerScope;

    public NetworkCapabilitiesCallback(ConcurrentHashMap concurrentHashMap, PlayerConnectivityStateController playerConnectivityStateController, ProducerScope producerScope) {
        this.connectivityMap = concurrentHashMap;
        this.controller = playerConnectivityStateController;
        this.producerScope = producerScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Network network = (Network) obj;
        NetworkCapabilities networkCapabilities = (NetworkCapabilities) obj2;
        Integer num = network.hashCode();
        Boolean isConnected = this.controller.isConnected(network);
        ConcurrentHashMap concurrentHashMap = this.connectivityMap;
        // put replaces the earlier flag under the same hash-code key, so a network that drops its
        // connection flips from true to false rather than leaving the map.
        concurrentHashMap.put(num, isConnected);
        // The send runs in a launched coroutine because it may suspend. Example: if the only entry
        // turns from true to false, the map becomes {k: false} and false is sent.
        BuildersKt.launch(this.producerScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> this.producerScope.send(concurrentHashMap.containsValue(Boolean.TRUE), continuation));
        return Unit.INSTANCE;
    }
}
