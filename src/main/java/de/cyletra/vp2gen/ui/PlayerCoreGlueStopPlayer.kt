/*
 * Stops playback by force-pausing the wrapped CBCVideoPlayer whenever it is invoked from a
 * coroutine.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import kotlinx.coroutines.CoroutineScope

class PlayerCoreGlueStopPlayer(
    private val player: CBCVideoPlayer
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        player.forcePausePlayer()
    }

}
