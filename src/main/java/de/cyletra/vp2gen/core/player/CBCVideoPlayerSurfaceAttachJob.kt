/*
 * Binds the player view, when one is present, to the forwarding player.
 */
package de.cyletra.vp2gen.core.player

internal class CBCVideoPlayerSurfaceAttachJob(private val player: CBCVideoPlayer) {
    fun run() {
        val view = player.exoPlayerView ?: return
        view.player = player.forwardingPlayer
    }
}
