/*
 * Aliases the player core ModuleConfig for code still importing this package.
 */
package de.cyletra.vp2gen.model.meta

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.ModuleConfig.kt instead.")
typealias ModuleConfig = de.cyletra.player.core.model.videoconfig.ModuleConfig
