/*
 * Turns Android network callbacks into a shared, debounced Flow of whether any tracked network
 * currently counts as connected. Inside the callbackFlow, a map keyed by each network's hashCode
 * records that network's connected state. The wrapper's available, lost and capability callbacks
 * update the map and push a recomputed result, and the active network at start seeds the first
 * value. Sharing starts lazily in the supplied scope and replays the last value to new collectors,
 * and the callback is unregistered when the producer closes.
 */
package de.cyletra.vp2gen.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * The request builder is changed each time the producer starts: both capabilities are added to it
 * before the request is built.
 */
internal class PlayerConnectivityStateController(
    private val context: Context,
    networkRequestBuilder: NetworkRequest.Builder,
    networkCallback: NetworkCallbackWrapper,
    coroutineScope: CoroutineScope,
) : PlayerConnectivityStateProvider {

    /**
     * Looked up from the context on first access rather than during construction.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val networkConnectedWrapper by lazy { NetworkConnectedWrapper(connectivityManager) }

    companion object {
        /**
         * With 500 ms, a network lost and found again within half a second emits only the final
         * value, and distinctUntilChanged then drops it if it equals the previous one.
         */
        private const val NETWORK_STATE_DEBOUNCE_DELAY_IN_MILLIS = 500L
    }

    /**
     * Android's network state can be unstable, e.g. due to low signal strength or hand-offs
     * between Wi-Fi and mobile data. Changes are therefore debounced by
     * [NETWORK_STATE_DEBOUNCE_DELAY_IN_MILLIS] and only distinct values are emitted.
     */
    override val isConnected: Flow<Boolean> =
        callbackFlow {
            // Keying by hashCode means a network reported again overwrites its own entry instead
            // of adding a second one.
            val connectedNetworks = ConcurrentHashMap<Int, Boolean>()

            // Emits whether any of the known networks is connected.
            fun updateChannel(
                connectedNetworks: ConcurrentHashMap<Int, Boolean>,
                scope: ProducerScope<Boolean>,
            ) {
                // Each update runs in its own coroutine, so the callback returns without
                // suspending on send; the map is read when that coroutine runs, not when the
                // callback fired.
                scope.launch {
                    val isNetworkConnected =
                        if (connectedNetworks.isEmpty()) {
                            false
                        } else {
                            // For example, entries {A=false, B=true} give true, and a map holding
                            // only false entries gives false.
                            connectedNetworks.any { it.value }
                        }
                    scope.send(isNetworkConnected)
                }
            }

            networkCallback.onAvailable = { network ->
                connectedNetworks[network.hashCode()] = isConnected(network)
                updateChannel(connectedNetworks, this)
            }
            // Removing the entry means a lost network no longer counts toward the result, even if
            // its last stored value was true.
            networkCallback.onLost = { network ->
                connectedNetworks.remove(network.hashCode())
                updateChannel(connectedNetworks, this)
            }
            networkCallback.onCapabilitiesChanged = { network, _ ->
                connectedNetworks[network.hashCode()] = isConnected(network)
                updateChannel(connectedNetworks, this)
            }
            // Both capabilities go on one request, so only networks that are validated and have
            // internet access match the callback.
            networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            connectivityManager.registerNetworkCallback(networkRequestBuilder.build(), networkCallback)

            // Send the current connectivity state.
            val activeNetwork = connectivityManager.activeNetwork
            // The callback registered just above may also report this network; because both use
            // the same hashCode key, they write the same entry.
            if (activeNetwork != null) {
                connectedNetworks.put(activeNetwork.hashCode(), isConnected(activeNetwork))
            }
            // This is sent even when there is no active network, so the first value collectors see
            // is false.
            updateChannel(connectedNetworks, this)

            // Unregister the network callback, when flow is cancelled.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        }.debounce(NETWORK_STATE_DEBOUNCE_DELAY_IN_MILLIS)
            .distinctUntilChanged()
            .shareIn(
                scope = coroutineScope,
                started = SharingStarted.Lazily,
                replay = 1,
            )

    /**
     * Delegates to the lazily created wrapper, which asks the connectivity manager about this
     * network.
     */
    private fun isConnected(network: Network): Boolean {
        return networkConnectedWrapper.isConnected(network)
    }
}
