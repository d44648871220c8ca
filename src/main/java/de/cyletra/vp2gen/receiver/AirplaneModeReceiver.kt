/*
 * Turns airplane mode broadcasts into plugin events, firing exactly one of two events on the
 * injected event manager for each received intent.
 */
package de.cyletra.vp2gen.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.cyletra.vp2gen.AirplaneModeDisabled
import de.cyletra.vp2gen.AirplaneModeEnabled
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import org.koin.core.component.inject

/**
 * BroadcastReceiver used to receive airplane mode changes.
 */
class AirplaneModeReceiver : BroadcastReceiver(), PlayerCoreContextAwareKoinComponent {

    private val eventManager: PluginEventManager by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing "state" extra falls back to false, so anything but an
        // explicit true fires AirplaneModeDisabled.
        if (intent?.getBooleanExtra("state", false) == true) {
            // Airplane mode is on
            eventManager.fireEvent(AirplaneModeEnabled)
        } else {
            // Airplane mode is off
            eventManager.fireEvent(AirplaneModeDisabled)
        }
    }
}
