/*
 * Exposes the environment provider through PlayerConfigurationApi: getEnvironment returns the
 * current environment value, while getEnvironmentFlow hands out the provider's StateFlow so
 * callers can observe environment changes.
 */
package de.cyletra.vp2gen.config

import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.vp2gen.PlayerConfigurationApi
import kotlinx.coroutines.flow.StateFlow

internal class PlayerConfigurationFacade(
    private val environmentProvider: PlayerEnvironmentProvider
) : PlayerConfigurationApi {

    override fun getEnvironment(): PlayerEnvironment = environmentProvider.environment

    override fun getEnvironmentFlow(): StateFlow<PlayerEnvironment> = environmentProvider.environmentFlow
}
