package de.cyletra.vp2gen.audio

import de.cyletra.player.core.model.audio.AudioServiceConfig

/**
 * Provide type safe access to [AudioServiceConfig].
 */
interface PlayerAudioServiceConfigProvider {

    /**
     * Read the current/last set [AudioServiceConfig].
     *
     * @return The current/last set [AudioServiceConfig].
     *
     * @throws IllegalStateException When [AudioServiceConfig] not set yet.
     */
    suspend fun getAudioServiceConfig(): AudioServiceConfig

    /**
     * Check if  audioServiceConfig has already been written.
     *
     * @return true if present false otherwise.
     */
    suspend fun hasAudioServiceConfig() : Boolean

    /**
     * Set a new [AudioServiceConfig].
     *
     * @param config The new [AudioServiceConfig].
     */
    suspend fun setAudioServiceConfig(config: AudioServiceConfig?)
}
