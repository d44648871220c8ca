/*
 * Holds a test flag for the streaming URL service, false by default.
 */
package de.cyletra.player.core.model.videoconfig

data class PlayerVideoStreamingUrlServiceConfig(
    val isInTest: Boolean = false
)
