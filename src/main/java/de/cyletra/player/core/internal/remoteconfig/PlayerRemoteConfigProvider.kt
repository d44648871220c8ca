package de.cyletra.player.core.internal.remoteconfig

import de.cyletra.player.core.model.playerconfig.PlayerClient

interface PlayerRemoteConfigProvider {
    /**
     * Never null: without a fetched or stored config the defaults are returned.
     */
    suspend fun getRemoteConfig(): RemoteConfig
    fun getUrl(client: PlayerClient): String
}
