/*
 * Builds a PlayerView for the given context, turns off its built-in controller and stores it in
 * the shared Compose state.
 */
package de.cyletra.player.basic.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class PlayerViewCreator(
    private val context: Context,
    private val state: MutableState<PlayerView?>,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(
        scope: CoroutineScope,
    ): Any? {
        val playerView = PlayerView(context)
        // Only the controller flag is set on the main dispatcher; construction and the state write
        // run on the caller's dispatcher, after the switch completes.
        withContext(Dispatchers.Main) {
            playerView.useController = false
        }
        state.value = playerView
        return Unit
    }
}
