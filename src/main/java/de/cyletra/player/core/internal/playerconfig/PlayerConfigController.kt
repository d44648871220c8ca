/*
 * Holds the current player config in a StateFlow that is seeded lazily from preferences.
 * setPlayerConfig writes preferences first and then publishes to the flow, and getPlayerConfig
 * throws while nothing is set.
 */
package de.cyletra.player.core.internal.playerconfig

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class PlayerConfigController(
    private val preferences: PlayerPreferences,
) : PlayerConfigProvider {

    /**
     * Preferences are read only on the first access through the flow, the getter or the setter.
     */
    private val currentConfigFlow by lazy { MutableStateFlow(preferences.getPlayerConfig()) }
    /**
     * Exposed read-only, so a new value can only be published through setPlayerConfig.
     */
    override val playerConfigFlow: StateFlow<PlayerConfig?> get() = currentConfigFlow.asStateFlow()

    override fun getPlayerConfig(): PlayerConfig {
        // A null value means nothing was stored or set yet, and it throws
        // PlayerConfigNotInitializedException instead of returning null.
        return currentConfigFlow.value ?: run {
            val errorMessage = "PlayerConfigController::getPlayerConfig currentPlayerConfigStateFlow.value is null. This should not happen, except on first app and content start. A PlayerConfig should be in place always. Further investigation is needed."
            Timber.e(errorMessage)
            throw PlayerConfigNotInitializedException(errorMessage)
        }
    }

    override fun setPlayerConfig(playerConfig: PlayerConfig) {
        preferences.setPlayerConfig(playerConfig)
        // Storing the current value in the StateFlow.
        currentConfigFlow.value = playerConfig
    }
}
