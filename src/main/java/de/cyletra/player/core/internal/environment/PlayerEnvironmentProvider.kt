package de.cyletra.player.core.internal.environment

import de.cyletra.player.core.model.config.PlayerEnvironment
import kotlinx.coroutines.flow.StateFlow

public interface PlayerEnvironmentProvider {
    public val environment: PlayerEnvironment

    public val environmentFlow: StateFlow<PlayerEnvironment>

    /**
     * Expected to update both environment and environmentFlow, as PlayerEnvironmentController
     * does.
     */
    public fun setEnvironment(environment: PlayerEnvironment)

    /**
     * Returns the base URL of the TVNow APIs.
     *
     * @param forSubdomain Optional subdomain prepended to the host.
     */
    public fun baseUrl(forSubdomain: String? = null): String
}
