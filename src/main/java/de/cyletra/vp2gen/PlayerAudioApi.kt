package de.cyletra.vp2gen

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the background audio service is running.
 */
interface PlayerAudioApi {
    val isAudioServiceRunning: Boolean
    val isAudioServiceRunningFlow: StateFlow<Boolean>
}
