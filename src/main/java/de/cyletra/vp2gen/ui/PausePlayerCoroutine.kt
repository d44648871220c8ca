/*
 * Suspending wrapper that delegates directly to the player's forcePausePlayer call.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer

internal suspend fun pausePlayerCoroutine(player: CBCVideoPlayer) {
    player.forcePausePlayer()
}
