/*
 * Contract for reading the current PlayerConfig, observing its changes, and replacing it.
 */
package de.cyletra.vp2gen.config

import de.cyletra.vp2gen.model.meta.PlayerConfig
import kotlinx.coroutines.flow.StateFlow

interface PlayerConfigProvider {
    val playerConfig: PlayerConfig
    val playerConfigFlow: StateFlow<PlayerConfig>
    fun setPlayerConfig(playerConfig: PlayerConfig)
}
