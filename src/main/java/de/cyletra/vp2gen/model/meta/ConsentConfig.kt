/*
 * Aliases the player core ConsentConfig for code still importing this package.
 */
package de.cyletra.vp2gen.model.meta

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.playerconfig.ConsentConfig.kt instead.")
typealias ConsentConfig = de.cyletra.player.core.model.playerconfig.ConsentConfig
