/*
 * Starts playout from an optional position and mode, then starts the glue's tick handler, and
 * turns any non-cancellation failure into a core error for the listener.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.error.PlayerCoreError
import java.util.concurrent.CancellationException

internal suspend fun initializePlayerCoroutine(
    player: CBCVideoPlayer,
    position: Long?,
    playoutMode: Int,
    playWhenReady: Boolean?,
    glue: PlayerComposeVideoCoreGlue
) {
    try {
        // Runs first; if this or the playout call throws, the later steps are skipped and the
        // error goes to the catch blocks.
        player.seekToCurrentPlayoutPosition()
        player.initializePlayout(
            position,
            playoutMode,
            playWhenReady
        )

        glue.startTickHandler(player)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        glue.coreErrorListener.onError(PlayerCoreError.PropagationError(e))
    }
}
