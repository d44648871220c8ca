/*
 * Suspending handler that pauses whatever player is attached to the PlayerView held in the shared
 * Compose state, read at call time.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.CoroutineScope

private class PlayerBasicVideoPauseLambda(
    private val state: MutableState<PlayerView?>,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(
        scope: CoroutineScope,
    ): Any? {
        // Yields null when no view or player is attached.
        return state.value?.player?.pause()
    }
}
