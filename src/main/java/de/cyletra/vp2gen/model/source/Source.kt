/*
 * Deprecated alias that exposes the player-core Source type under this package.
 */
package de.cyletra.vp2gen.model.source

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.source.Source.kt instead.")
typealias Source = de.cyletra.player.core.model.videoconfig.source.Source
