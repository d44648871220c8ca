package de.cyletra.vp2gen

import de.cyletra.player.core.model.config.PlayerEnvironment
import kotlinx.coroutines.flow.StateFlow

/**
 * Configuration API providing access to all player relevant configuration values.
 */
@Suppress("BlockingMethodInNonBlockingContext")
interface PlayerConfigurationApi {

    /**
     * Gets the [PlayerEnvironment] of this player.
     */
    fun getEnvironment(): PlayerEnvironment

    /**
     * Gets the [PlayerEnvironment] of this player as [StateFlow] to observe its changes.
     */
    fun getEnvironmentFlow(): StateFlow<PlayerEnvironment>
}
