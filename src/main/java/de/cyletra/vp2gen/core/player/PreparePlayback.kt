/*
 * Starts playback by resolving the item index, attaching NPAW analytics, showing exoPlayerView
 * bound to forwardingPlayer, then playing the playlist from startPositionMs. Failures other than
 * cancellation go to coreErrorListener.
 */
package de.cyletra.vp2gen.core.player

import android.view.View

import de.cyletra.vp2gen.error.PlayerCoreError

import java.util.concurrent.CancellationException

internal suspend fun preparePlayback(
    player: CBCPlayer,
    startPositionMs: Long,
    lastMediaItemIndex: Int?
) {
    try {
        val lastMediaItemIndexType = lastMediaItemIndex ?: player.videoConfigProvider.getCurrentMediaItemIndex()
        player.attachNpawAnalytics(lastMediaItemIndexType, player.getPlayerConfig().isOffline, player.npawAnalyticsController)
        player.exoPlayerView?.player = player.forwardingPlayer
        player.exoPlayerView?.visibility = View.VISIBLE
        player.setPlayListAndPlay(startPositionMs, lastMediaItemIndexType)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation stops the work instead of being reported as an error.
        throw e
    } catch (e: Throwable) {
        player.coreErrorListener.onError(PlayerCoreError.PropagationError(e))
    }
}
