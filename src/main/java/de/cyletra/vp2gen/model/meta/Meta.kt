/*
 * Aliases the player core Meta type for code still importing this package.
 */
package de.cyletra.vp2gen.model.meta

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.Meta.kt instead.")
typealias Meta = de.cyletra.player.core.model.videoconfig.Meta
