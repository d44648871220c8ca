package de.cyletra.vp2gen.audio

import android.os.Binder

/**
 * Audio service binder to communicate with the [PlayerAudioService]
 */
class PlayerAudioBinder(
    var service: PlayerAudioService?,
) : Binder()
