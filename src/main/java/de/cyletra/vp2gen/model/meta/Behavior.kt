/*
 * Aliases the player core Behavior type for code still importing this package.
 */
package de.cyletra.vp2gen.model.meta

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.Behavior.kt instead.")
typealias Behavior = de.cyletra.player.core.model.videoconfig.Behavior
