/*
 * Suspends until the player reports STATE_READY, then applies the requested playWhenReady on the
 * main dispatcher.
 */
package de.cyletra.vp2gen.ui

import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import de.cyletra.vp2gen.extension.playbackStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun setInitialPlayWhenReadyCoroutine(
    glue: PlayerComposeVideoCoreGlue,
    player: ForwardingPlayer,
    playWhenReady: Boolean
) {
    glue.log("setInitialPlayWhenReady waiting for player to become ready")
    // firstOrNull returns null if the flow ends with no ready state; the result is ignored and
    // playWhenReady is still set.
    player.playbackStateFlow
        .filter { it == Player.STATE_READY }
        .firstOrNull()

    glue.log("setInitialPlayWhenReady playbackState is STATE_READY")

    withContext(Dispatchers.Main) {
        player.playWhenReady = playWhenReady
    }
}
