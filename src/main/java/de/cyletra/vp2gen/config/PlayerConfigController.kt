/*
 * Keeps the current PlayerConfig in memory, seeded from PlayerPreferences, and exposes it both as
 * a plain value and as an observable StateFlow. Every read and write goes through one shared
 * MutableStateFlow, so the value property and the flow always agree. setPlayerConfig persists the
 * new config and then publishes it to collectors.
 */
package de.cyletra.vp2gen.config

import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.model.meta.PlayerConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class PlayerConfigController(private val preferences: PlayerPreferences) : PlayerConfigProvider {

    /**
     * Lazy, so preferences are read only once, on the first use of any member; after that the flow
     * is the in-memory source.
     */
    private val currentPlayerConfigStateFlow: MutableStateFlow<PlayerConfig> by lazy {
        val playerConfig = preferences.playerConfig
        MutableStateFlow(playerConfig)
    }

    override val playerConfig: PlayerConfig
        get() = currentPlayerConfigStateFlow.value ?: run {
            Timber.e(
                "PlayerConfigController::getPlayerConfig currentPlayerConfigStateFlow" +
                        ".value is null. This should not happen. A PlayerConfig should be in " +
                        "place always. Further investigation is needed."
            )
            throw PlayerConfigNotInitializedException(
                "Missing PlayerConfig. currentPlayerConfig is null. This should not happen. A " +
                        "player config should be in place always. Further investigation is needed."
            )
        }

    override val playerConfigFlow: StateFlow<PlayerConfig>
        get() = currentPlayerConfigStateFlow.asStateFlow()

    override fun setPlayerConfig(playerConfig: PlayerConfig) {
        // The config is stored before it is emitted, so collectors are notified only after
        // persistence.
        preferences.playerConfig = playerConfig
        currentPlayerConfigStateFlow.value = playerConfig
    }

}
