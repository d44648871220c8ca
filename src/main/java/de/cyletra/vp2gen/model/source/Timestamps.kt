/*
 * Deprecated alias that exposes the player-core Timestamps type under this package.
 */
package de.cyletra.vp2gen.model.source

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.source.Timestamps.kt instead.")
typealias Timestamps = de.cyletra.player.core.model.videoconfig.source.Timestamps
