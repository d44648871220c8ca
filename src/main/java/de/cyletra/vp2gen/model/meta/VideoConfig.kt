package de.cyletra.vp2gen.model.meta

/**
 * @suppress
 * This type is deprecated and will be removed soon. Please use the player-core version.
 */
@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.VideoConfig.kt instead.")
typealias VideoConfig = de.cyletra.player.core.model.videoconfig.VideoConfig
