/*
 * Holds one optional configuration object per player module, decoded with kotlinx.serialization;
 * any module missing from the input defaults to null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentModules(
    val googleAnalytics: PlayerContentGoogleAnalytics? = null,
    val heartbeat: PlayerContentHeartbeat? = null,
    val nielsen: PlayerContentNielsen? = null,
    val npawAnalytics: PlayerContentNpawAnalytics? = null,
    val zenvotor: PlayerContentZenvotor? = null,
    val velnodex: PlayerContentVelnodex? = null
)
