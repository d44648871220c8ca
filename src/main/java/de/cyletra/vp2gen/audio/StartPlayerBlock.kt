package de.cyletra.vp2gen.audio

import de.cyletra.player.core.model.audio.AudioServiceConfig

/**
 * Starts the media session with notification config derived from audioServiceConfig and a
 * callback that always allows the media controls.
 */
internal suspend fun startPlayerBlock(
    service: PlayerAudioService,
    audioServiceConfig: AudioServiceConfig
) =
    service.playerController.initMediaSession(
        audioServiceConfig.toPlaybackStateConfig(),
        { true }
    )
