/*
 * Seeks the player to its current playout position, then initializes playout, passing any failure
 * other than cancellation to the core error listener.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.error.PlayerCoreError
import java.util.concurrent.CancellationException

internal suspend fun PlayerCoreGlue.runInitializePlayer(
    player: CBCVideoPlayer,
    preloadedOffset: Long?,
    streamType: Int,
    hasQuotient: Boolean?,
) {
    try {
        // If this throws, initialization is skipped and the error is reported instead.
        player.seekToCurrentPlayoutPosition()
        player.initializePlayout(
            preloadedOffset,
            streamType,
            hasQuotient,
        )
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        coreErrorListener.onError(
            PlayerCoreError.PropagationError(error),
        )
    }
}
