package de.cyletra.vp2gen.audio

import de.cyletra.vp2gen.PlayerAudioApi

import kotlinx.coroutines.flow.StateFlow

/**
 * Class for interacting with the audio service.
 */
internal class PlayerAudioFacade : PlayerAudioApi {
    /**
     * Reads a snapshot from the same flow that isAudioServiceRunningFlow exposes.
     */
    override val isAudioServiceRunning: Boolean
        /**
         * Returns true if audio service is running
         */
        get() = PlayerAudioService.isRunningFlow.value
    override val isAudioServiceRunningFlow: StateFlow<Boolean>
        get() = PlayerAudioService.isRunningFlow
}
