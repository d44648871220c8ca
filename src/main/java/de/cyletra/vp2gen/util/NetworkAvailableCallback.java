/*
 * Records a newly available network in a connectivity map shared with the capabilities and lost
 * callbacks, then sends the combined answer, whether any tracked network is connected, to the
 * producer scope.
 */
package de.cyletra.vp2gen.util;

import android.net.Network;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.ProducerScope;

public final class NetworkAvailableCallback implements Function1 {
    public final ConcurrentHashMap connectivityMap;
    public final PlayerConnectivityStateController controller;
    public final ProducerScope producerScope;

    public NetworkAvailableCallback(ConcurrentHashMap concurrentHashMap, PlayerConnectivityStateController playerConnectivityStateController, ProducerScope producerScope) {
        this.connectivityMap = concurrentHashMap;
        this.controller = playerConnectivityStateController;
        this.producerScope = producerScope;
    }

    @Override
    public final Object invoke(Object obj) {
        Network network = (Network) obj;
        // The boxed hash code is the key, so a later callback for the same network overwrites this
        // entry instead of adding one.
        Integer num = network.hashCode();
        Boolean isConnected = this.controller.isConnected(network);
        ConcurrentHashMap concurrentHashMap = this.connectivityMap;
        concurrentHashMap.put(num, isConnected);
        // Launching keeps the callback from suspending; containsValue reads the map when the
        // coroutine runs. Example: {7: false, 9: true} sends true, while an empty map sends false.
        BuildersKt.launch(this.producerScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> this.producerScope.send(concurrentHashMap.containsValue(Boolean.TRUE), continuation));
        return Unit.INSTANCE;
    }
}
