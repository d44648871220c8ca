/*
 * Applies each emitted playback speed to the forwarding player. A null speed is ignored, and so is
 * any speed emitted while isPlayingContent() is false; such a speed is dropped, not kept for
 * later.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.PlaybackParameters
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PlaybackSpeedCollector(
    private val player: CBCPlayerBase,
) : FlowCollector<Float?> {

    override suspend fun emit(value: Float?) = applyPlaybackSpeed(value)

    suspend fun applyPlaybackSpeed(speed: Float?) {
        if (speed == null) return

        if (
            player.isPlayingContent() // apply speed only for content playback
        ) {
            val parameters = PlaybackParameters(speed)
            // The parameters are set on the main dispatcher, whatever context the flow is
            // collected in.
            withContext(player.mainDispatcher) {
                with(player.forwardingPlayer) {
                    playbackParameters = parameters
                }
            }
        }
    }
}
