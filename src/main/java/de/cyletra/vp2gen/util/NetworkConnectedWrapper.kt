/*
 * Decides whether a given Network counts as connected, picking the API by SDK level. From Android
 * M (23) it requires the validated capability, and below that it uses the legacy NetworkInfo
 * connected flag.
 */
package de.cyletra.vp2gen.util

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

class NetworkConnectedWrapper(
    private val connectivityManager: ConnectivityManager,
    private val buildVersionSdkInt: Int = Build.VERSION.SDK_INT
) {
    private fun isConnectedSdk22AndBelow(network: Network): Boolean {
        // A null lookup, such as for an unknown network, yields false.
        val networkInfo = connectivityManager.getNetworkInfo(network) ?: return false
        return networkInfo.isConnected
    }

    @SuppressLint("NewApi")
    private fun isConnectedSdk23AndAbove(network: Network): Boolean {
        val actNw = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Validated means the system confirmed internet access, so a network that is up but
        // unvalidated returns false.
        return actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    fun isConnected(network: Network): Boolean = if (buildVersionSdkInt >= Build.VERSION_CODES.M) {
        isConnectedSdk23AndAbove(network)
    } else {
        isConnectedSdk22AndBelow(network)
    }
}
