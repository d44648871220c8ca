package de.cyletra.vp2gen

import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerCoreErrorProvider
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityApi
import de.cyletra.vp2gen.offline.PlayerOfflineApi
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import org.koin.core.Koin
import org.koin.core.component.inject

/**
 * Player API.
 */
object PlayerApi : PlayerCoreContextAwareKoinComponent {

    /**
     * Returns the configured player configuration.
     */
    val configuration: PlayerConfigurationApi by inject()

    /**
     * Returns the current player information instance wrapped by this instance.
     */
    val information: PlayerInformationApi by inject()

    /**
     * Returns the current player instance wrapped by this instance.
     */
    val controls: PlayerControlsApi by inject()

    /**
     * Returns the current advertisement instance wrapped by this instance.
     */
    val advertisement: PlayerAdvertisementApi by inject()

    /**
     * Returns the current offline player instance wrapped by this instance.
     */
    val offline: PlayerOfflineApi by inject()

    /**
     * Returns the current quality instance wrapped by this instance.
     */
    val quality: PlayerQualityApi by inject()

    /**
     * Returns the current playlist instance wrapped by this instance.
     */
    val playlist: PlaylistApi by inject()

    /**
     * Returns the current [PlayerPluginApi] wrapped by this instance.
     */
    val plugin: PlayerPluginApi by inject()

    /**
     * Returns the current audio instance wrapped by this instance.
     */
    val audio: PlayerAudioApi by inject()

    /**
     * Gets the provider used to handle player core errors.
     */
    val coreError: PlayerCoreErrorProvider by inject()

    /**
     * Gets the active [PlayerUserInactivityApi].
     */
    val userInactivity: PlayerUserInactivityApi by inject()

    /**
     * Every property above is resolved through this Koin instance, on its first read rather than
     * when the object loads, because inject() is lazy. The container must be started before any
     * property is accessed. Once resolved, a property keeps that instance for the life of the
     * process, even if Koin is later restarted with new definitions.
     */
    override fun getKoin(): Koin {
        return super.getKoin()
    }
}
