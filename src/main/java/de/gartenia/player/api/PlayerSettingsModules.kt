/*
 * Groups the optional settings for each player module into one value that kotlinx.serialization
 * can encode and decode, and a module with no settings is left null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that lacks a module's key gives null for that
 * module rather than failing.
 */
@Serializable
data class PlayerSettingsModules(
    val concurrentStreamCheck: PlayerSettingsConcurrentStreamCheck? = null,
    val entitlement: PlayerSettingsEntitlement? = null,
    val googleAnalytics: PlayerSettingsGoogleAnalytics? = null,
    val heartbeat: PlayerSettingsHeartbeat? = null,
    val nielsen: PlayerSettingsNielsen? = null,
    val npawAnalytics: PlayerSettingsNpawAnalytics? = null,
    val npawBalancer: PlayerSettingsNpawBalancer? = null,
    val zenvotor: PlayerSettingsZenvotor? = null,
    val velnodex: PlayerSettingsVelnodex? = null,
)
