package de.cyletra.player.heartbeat.model

/**
 * Configuration for the player heartbeat.
 *
 * @property userStatus The [PlayerUserStatus] of the user.
 * @property isKidsProfile Whether a kids profile is active.
 */
public data class PlayerHeartbeatConfig(public val userStatus: PlayerUserStatus?, public val isKidsProfile: Boolean = false)
