/*
 * Adapts the subclass-based NetworkCallback into assignable lambda properties. Each override calls
 * the base method first and then the matching lambda, if one is set.
 */
package de.cyletra.vp2gen.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkCallbackWrapper : ConnectivityManager.NetworkCallback() {
    /**
     * An unset lambda makes its event a no-op. Lambdas are read at call time, so they can be
     * swapped after registration.
     */
    var onAvailable: ((Network) -> Unit)? = null
    var onCapabilitiesChanged: ((Network, NetworkCapabilities) -> Unit)? = null
    var onLost: ((Network) -> Unit)? = null

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        onAvailable?.invoke(network)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        this.onCapabilitiesChanged?.invoke(network, networkCapabilities)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        onLost?.invoke(network)
    }
}
