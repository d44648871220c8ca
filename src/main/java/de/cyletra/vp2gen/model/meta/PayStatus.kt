/*
 * Aliases the player core PayStatus for code still importing this package.
 */
package de.cyletra.vp2gen.model.meta

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.PayStatus.kt instead.")
typealias PayStatus = de.cyletra.player.core.model.videoconfig.PayStatus
