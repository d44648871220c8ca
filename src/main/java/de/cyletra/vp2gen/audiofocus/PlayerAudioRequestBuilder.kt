/*
 * Builds an audio-focus request for media playback that asks for permanent focus with music
 * attributes. The caller picks whether to pause instead of being ducked and passes the listener
 * that receives focus changes.
 */
package de.cyletra.vp2gen.audiofocus

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
internal class PlayerAudioRequestBuilder {
    @Suppress("MagicNumber")
    fun buildAudioRequest(
        pauseWhenDucking: Boolean,
        listener: AudioManager.OnAudioFocusChangeListener
    ): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            setAudioAttributes(attributes)
            // When true, the system does not lower volume itself; the listener receives the
            // can-duck loss and must pause playback.
            setWillPauseWhenDucked(pauseWhenDucking)
            setOnAudioFocusChangeListener(listener)
        }.build()
    }
}
