package de.cyletra.vp2gen.audiofocus

import kotlinx.coroutines.flow.Flow

/**
 * Audio focus changes as a flow.
 */
interface PlayerAudioFocusProvider {
    val onAudioFocusChange: Flow<PlayerAudioFocusChange>
}
