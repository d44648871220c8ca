/*
 * Keeps an in-memory copy of the audio service config over PlayerPreferences. A read fills the
 * copy from preferences the first time it finds no value, and a write goes to preferences before
 * it updates the copy. The presence check tries a read and treats IllegalStateException as absent.
 */
package de.cyletra.vp2gen.audio

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.audio.AudioServiceConfig

@Suppress("TooGenericExceptionThrown")
internal class PlayerAudioServiceController(
    private val preferences: PlayerPreferences,
) : PlayerAudioServiceConfigProvider {

    private var currentAudioServiceConfig: AudioServiceConfig? = null

    override suspend fun getAudioServiceConfig(): AudioServiceConfig {
        // While the copy is null, each call reads preferences again, so an unset config costs one
        // preferences read per call.
        if (currentAudioServiceConfig == null) {
            currentAudioServiceConfig = preferences.getAudioServiceConfig()
        }
        return currentAudioServiceConfig ?: throw IllegalStateException("currentAudioServiceConfig is null")
    }

    override suspend fun hasAudioServiceConfig() : Boolean {
        return try {
            getAudioServiceConfig()
            true
        } catch (e: IllegalStateException) {
            false
        }
    }

    override suspend fun setAudioServiceConfig(config: AudioServiceConfig?) {
        // Equal non-null configs skip the preferences write; null is always stored.
        if (config == null || config != currentAudioServiceConfig) {
            preferences.setAudioServiceConfig(config)
            currentAudioServiceConfig = config
        }
    }
}
