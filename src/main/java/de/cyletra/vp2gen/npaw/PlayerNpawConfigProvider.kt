/*
 * Contract for reading the stored NPAW config, which may be null, and for replacing it.
 */
package de.cyletra.vp2gen.npaw

import de.cyletra.player.core.model.npaw.PlayerNpawConfig

interface PlayerNpawConfigProvider {
    suspend fun getNpawConfig(): PlayerNpawConfig?
    suspend fun setNpawConfig(npawConfig: PlayerNpawConfig)
}
