/*
 * Holds an optional start type for playback, null when not set.
 */
package de.cyletra.player.core.model.videoconfig

data class Behavior(
    val startType: StartType? = null
)
