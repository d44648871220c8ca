/*
 * Prepares playback in four steps: it picks the media item index, attaches NPAW analytics for that
 * item, shows the view bound to the forwarding player, then starts the playlist at positionMs.
 */
package de.cyletra.vp2gen.core.player

import android.view.View
import de.cyletra.vp2gen.error.PlayerCoreError

import java.util.concurrent.CancellationException

internal class CBCVideoPlayerPreparePlaybackJob(
    private val startIndex: Int?,
    private val player: CBCVideoPlayer,
    private val positionMs: Long,
    private val shouldPlay: Boolean?
) {
    suspend fun run() {
        try {
            // A null startIndex falls back to the provider's current media item index.
            val index = startIndex ?: player.videoConfigProvider.getCurrentMediaItemIndex()
            val isOffline = player.getPlayerConfig().isOffline

            player.attachNpawAnalytics(
                index,
                isOffline,
                player.npawAnalyticsController
            )

            player.exoPlayerView?.player = player.forwardingPlayer
            player.exoPlayerView?.visibility = View.VISIBLE
            player.setPlayListAndPlay(positionMs, index, shouldPlay)
        } catch (cause: CancellationException) {
            throw cause
        } catch (throwable: Throwable) {
            player.coreErrorListener.onError(PlayerCoreError.PropagationError(throwable))
        }
    }
}
