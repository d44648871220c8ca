/*
 * Starts fullscreen from a coroutine: invoking it logs the request, then launches
 * startFullscreenJob in the player scope with the shared view state and the fullscreen flag.
 */
package de.cyletra.player.basic.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import kotlinx.coroutines.launch

internal class FullscreenLauncher(
    private val scope: PlayerCoroutineScope,
    private val playerId: String,
    private val viewState: MutableState<PlayerView?>,
    private val context: Context,
    private val fullscreenState: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        logDebug(playerId, viewState, "startFullscreen")
        // The view is read before launching, so the job gets the view that was present when
        // fullscreen was requested.
        val view = viewState.value
        scope.launch { startFullscreenJob(view, context, playerId, viewState, fullscreenState) }
    }
}
