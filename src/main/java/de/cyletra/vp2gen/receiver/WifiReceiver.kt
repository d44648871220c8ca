/*
 * Watches broadcasts and, whenever one arrives while the device has no connected active network,
 * fires ConnectivityLost through the injected PluginEventManager. The intent's action is never
 * inspected, so every broadcast delivered to this receiver triggers the same check.
 */
package de.cyletra.vp2gen.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import de.cyletra.vp2gen.ConnectivityLost
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class WifiReceiver :
    BroadcastReceiver(),
    PlayerCoreContextAwareKoinComponent {

    private val eventManager: PluginEventManager by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only a lost connection produces an event; a working connection leads to no call at all.
        if (!isNetworkConnected(context)) {
            eventManager.fireEvent(ConnectivityLost)
        }
    }

    private fun isNetworkConnected(context: Context?): Boolean {
        try {
            // Any NullPointerException raised while looking up the service is caught below.
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // Returns false when there is no active network or when it exists but is not
            // connected.
            return networkInfo != null && networkInfo.isConnected
        } catch (exception: NullPointerException) {
            Timber.e(exception)
        }

        // Reached only after a NullPointerException was logged, so that case counts as
        // disconnected.
        return false
    }
}
