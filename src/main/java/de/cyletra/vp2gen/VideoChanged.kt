/*
 * Marks that the video of the player with playerId has changed.
 */
package de.cyletra.vp2gen

data class VideoChanged(val playerId: String): PlayerEvent
