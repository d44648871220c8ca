/*
 * Keeps the old package name pointing at the player core quality type.
 */
package de.cyletra.vp2gen.quality.model

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.quality.PlayerVideoQuality.kt instead.")
typealias PlayerVideoQuality = de.cyletra.player.core.model.quality.PlayerVideoQuality
