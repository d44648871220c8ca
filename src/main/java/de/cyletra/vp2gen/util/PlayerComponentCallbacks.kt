/*
 * Receives system configuration and memory callbacks and forwards them to player components
 * resolved from Koin. Configuration changes go to a lazily injected provider. Memory events fetch
 * the bandwidth and FPS controllers, plus the error reporting controller on trim, and clear them.
 * Lookups run inside try blocks, so a callback arriving before Koin is set up is logged instead of
 * crashing.
 */
package de.cyletra.vp2gen.util

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.vp2gen.core.player.PlayerBandwidthController
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeProvider
import de.cyletra.vp2gen.core.player.PlayerFPSController
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

class PlayerComponentCallbacks :
    ComponentCallbacks2,
    PlayerCoreContextAwareKoinComponent {

    private val configurationChangeProvider: PlayerConfigurationChangeProvider by inject()

    override fun onConfigurationChanged(newConfig: Configuration) {
        configurationChangeProvider.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        try {
            get<PlayerBandwidthController>().clear()
            get<PlayerFPSController>().clear()
        } catch (error: Throwable) {
            Timber.e(error, "PlayerComponentCallbacks:: onLowMemory invoked, but koin components are not initialized yet.")
        }
    }

    /**
     * Clears on every trim level, regardless of severity.
     */
    override fun onTrimMemory(level: Int) {
        try {
            // If one lookup throws, the controllers after it are not cleared.
            get<PlayerBandwidthController>().clear()
            get<PlayerFPSController>().clear()
            get<PlayerErrorReportingController>().clear()
        } catch (error: Throwable) {
            Timber.e(error, "PlayerComponentCallbacks:: onTrimMemory invoked, but koin components are not initialized yet.")
        }
    }
}
