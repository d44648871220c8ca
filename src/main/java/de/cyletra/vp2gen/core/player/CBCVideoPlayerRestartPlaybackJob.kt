/*
 * Turns playWhenReady on for the forwarding player only when shouldPlay is true and playWhenReady
 * is currently off.
 */
package de.cyletra.vp2gen.core.player

internal class CBCVideoPlayerRestartPlaybackJob(
    private val player: CBCVideoPlayer,
    private val shouldPlay: Boolean
) {
    fun run() {
        if (!player.cbcForwardingPlayer.playWhenReady && shouldPlay) {
            player.cbcForwardingPlayer.playWhenReady = true
        }
    }
}
