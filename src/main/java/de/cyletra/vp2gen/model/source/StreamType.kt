/*
 * Deprecated alias that exposes the player-core StreamType type under this package.
 */
package de.cyletra.vp2gen.model.source

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.source.StreamType.kt instead.")
typealias StreamType = de.cyletra.player.core.model.videoconfig.source.StreamType
