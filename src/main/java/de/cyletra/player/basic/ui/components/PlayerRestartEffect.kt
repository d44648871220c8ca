/*
 * Launches player initialization in the shared coroutine scope and replaces whatever job jobState
 * held before. run() reads the current view, cancels the previous job, stores the new one in
 * jobState and passes the view, the saved Bundle and the remaining states on to initializePlayer.
 */
package de.cyletra.player.basic.ui.components

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.ui.PlayerComposeVideoCoreGlue
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Restarts the job that initializes the player once a player view is available.
 */
private class PlayerRestartEffect(
  private val viewState: MutableState<PlayerView?>,
  private val scope: PlayerCoroutineScope,
  private val jobState: MutableState<Job?>,
  private val playerModel: PlayerBasicVideoPlayerModel,
  private val videoUrl: String,
  private val bundleState: MutableState<Bundle?>,
  private val glue: PlayerComposeVideoCoreGlue,
  private val activity: Activity,
  private val adViewModel: PlayerBasicUIAdViewModel,
  private val state2: MutableState<PlayerView?>,
  private val state3: MutableState<UUID?>,
  private val onEnded: () -> Unit
) {

    fun run() {
        // Without a view nothing happens, and any job already running is left untouched.
        val playerView = viewState.value ?: return
        // The earlier initialization is cancelled before the new one is launched, so a restart
        // does not leave the old job running alongside it.
        jobState.value?.cancel("restart launchedEffectJob")
        jobState.value = scope.launch {
                logDebug(videoUrl, viewState, "LaunchedEffect isPreparedFlow=${playerModel.isPreparedFlow.value})")
                // The bundle is read inside the coroutine, so it holds the value present when the
                // job runs, not when run() was called.
                val savedState = bundleState.value
                initializePlayer(
                    playerModel = playerModel,
                    glue = glue,
                    activity = activity,
                    adViewModel = adViewModel,
                    scope = scope,
                    videoUrl = videoUrl,
                    state = viewState,
                    state2 = state2,
                    state3 = state3,
                    onEnded = onEnded,
                    playerView = playerView,
                    savedState = savedState
                )
            }
    }
}
