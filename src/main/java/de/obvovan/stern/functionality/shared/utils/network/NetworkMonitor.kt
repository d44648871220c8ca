package de.obvovan.stern.functionality.shared.utils.network

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject

/**
 * Tells whether the device currently has a network with internet access; failed requests made
 * while offline are reported as connection errors.
 */
class NetworkMonitor @Inject constructor(
    private val application: Application,
) {
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = application.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
