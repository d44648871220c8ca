/*
 * Holds a bumper's URL; forcePlay is nullable and defaults to false when omitted.
 */
package de.cyletra.player.core.model.videoconfig.advertising

data class Bumper(
    val url: String,
    val forcePlay: Boolean? = false,
)
