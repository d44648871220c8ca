/*
 * Drops a lost network from the shared connectivity map and sends the recomputed
 * any-network-connected flag through the producer scope.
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

public final class NetworkLostCallback implements Function1 {
    public final ConcurrentHashMap connectivityMap;
    public final ProducerScope producerScope;

    public NetworkLostCallback(ConcurrentHashMap concurrentHashMap, ProducerScope producerScope) {
        this.connectivityMap = concurrentHashMap;
        this.producerScope = producerScope;
    }

    @Override
    public final Object invoke(Object obj) {
        Network network = (Network) obj;
        Integer num = network.hashCode();
        ConcurrentHashMap concurrentHashMap = this.connectivityMap;
        // Removing an absent key changes nothing, yet the flag is still sent again.
        concurrentHashMap.remove(num);
        // Example: {3: true, 5: false} with network 3 lost leaves {5: false}, so false is sent;
        // losing the last network leaves an empty map, which also sends false.
        BuildersKt.launch(this.producerScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> this.producerScope.send(concurrentHashMap.containsValue(Boolean.TRUE), continuation));
        return Unit.INSTANCE;
    }
}
