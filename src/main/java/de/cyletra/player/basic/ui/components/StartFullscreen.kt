/*
 * Moves the player view into a fullscreen activity. It detaches the view from its current parent,
 * hands it to the fullscreen config, and reads playWhenReady from the current player. It then
 * clears the shared state and starts the activity with that flag as an extra. The flag must be
 * read before the state is cleared, and view and activity work runs on the main dispatcher.
 */
package de.cyletra.player.basic.ui.components

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startFullscreen(
    view: PlayerView?,
    context: Context,
    tag: String,
    playerViewState: MutableState<PlayerView?>,
    configFlow: State<PlayerBasicUIConfig.WithFullscreenMode?>,
) {
    logDebug(tag, playerViewState, "Remove PlayerViewFlow from parent")
    (view?.parent as? ViewGroup)?.also {
        withContext(Dispatchers.Main) {
            it.removeView(view)
        }
    }

    logDebug(tag, playerViewState, "setPlayerView flow")
    // When the config value is null, the view is not passed on, yet the activity is still started.
    configFlow.value?.setPlayerView(view)

    val intent = Intent(
        context,
        PlayerBasicUIFullscreenVideoPlayerActivity::class.java,
    )

    // This is null when there is no view or no player.
    val isPlayWhenReady = withContext(Dispatchers.Main) {
        playerViewState.value?.player?.playWhenReady
    }
    intent.putExtra(
        PlayerBasicUIFullscreenVideoPlayerActivity.EXTRA_IS_PLAY_WHEN_READY,
        isPlayWhenReady,
    )

    // Clearing the state before the read above would make isPlayWhenReady always null.
    playerViewState.value = null

    withContext(Dispatchers.Main) {
        context.startActivity(intent)
    }
}
