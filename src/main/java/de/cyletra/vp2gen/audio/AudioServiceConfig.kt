package de.cyletra.vp2gen.audio

/**
 * Configuration object describing the audio service
 */
@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.audio.AudioServiceConfig instead.")
typealias AudioServiceConfig = de.cyletra.player.core.model.audio.AudioServiceConfig
