/*
 * Keeps the old PlayerNpawConfig name pointing at the core model type.
 */
package de.cyletra.vp2gen.npaw.model

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.npaw.PlayerNpawConfig.kt instead.")
typealias PlayerNpawConfig = de.cyletra.player.core.model.npaw.PlayerNpawConfig
