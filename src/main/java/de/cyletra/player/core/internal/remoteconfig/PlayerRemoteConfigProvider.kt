package de.cyletra.player.core.internal.remoteconfig

import de.cyletra.player.core.model.playerconfig.PlayerClient

interface PlayerRemoteConfigProvider {
    /**
     * Callers must handle a null result.
     */
    suspend fun getRemoteConfig(): RemoteConfig?
    fun getUrl(client: PlayerClient): String
}
