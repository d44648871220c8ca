/*
 * Deprecated alias that exposes the player-core Manifest type under this package.
 */
package de.cyletra.vp2gen.model.source

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.source.Manifest.kt instead.")
typealias Manifest = de.cyletra.player.core.model.videoconfig.source.Manifest
