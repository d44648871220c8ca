/*
 * Contract for reading, replacing and observing the current player config; the getter returns
 * non-null.
 */
package de.cyletra.player.core.internal.playerconfig

import de.cyletra.player.core.model.playerconfig.PlayerConfig
import kotlinx.coroutines.flow.StateFlow

interface PlayerConfigProvider {
    fun getPlayerConfig(): PlayerConfig
    fun setPlayerConfig(playerConfig: PlayerConfig)
    val playerConfigFlow: StateFlow<PlayerConfig?>
}
