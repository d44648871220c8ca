/*
 * Hosts an ExoPlayer PlayerView in Compose and sizes it to the aspect ratio that player events
 * report. For the composable's lifetime, a plugin writes each reported ratio into remembered
 * state. Until the first report arrives, the view is laid out at 16:9 and kept invisible, and it
 * is then revealed through a delayed alpha change.
 */
package de.cyletra.vp2gen.ui.compose

import android.view.View
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val ASPECT_RATIO_INIT = -1f

@Composable
fun PlayerComposeWrapper(
    playerView: PlayerView,
    modifier: Modifier = Modifier,
    view: View? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    // The value -1 means no ratio has arrived yet. Both derived values below are keyed on this
    // state, so they recompute whenever the plugin writes a new ratio.
    val state: MutableFloatState = remember { mutableFloatStateOf(ASPECT_RATIO_INIT) }
    val aspectRatio = remember(state.floatValue) {
        if (state.floatValue == ASPECT_RATIO_INIT) 16f / 9f else state.floatValue
    }
    val opacity = remember(state.floatValue) {
        if (state.floatValue == ASPECT_RATIO_INIT) 0f else 1f
    }

    // Keyed on Unit, so the plugin is registered once on entering composition and unregistered
    // once on leaving it.
    DisposableEffect(Unit) {
        val plugin = PlayerComposeWrapperPlugin(
            onAspectRatioChanged = { newAspectRatio -> updateAspectRatio(state, newAspectRatio) }
        )
        plugin.register()
        onDispose {
            // The unregister call suspends and onDispose cannot, so removal runs on a new scope
            // and may finish after the composable is gone.
            PlayerCoroutineScope(dispatcher).launch { plugin.unregister() }
        }
    }

    // A zero duration with a 500 ms delay gives no fade. When opacity changes from 0 to 1 on the
    // first reported ratio, such as 4/3, alpha stays 0 for half a second and then jumps to 1.
    val alpha = animateFloatAsState(
        targetValue = opacity,
        animationSpec = tween(durationMillis = 0, delayMillis = 500),
        label = "PlayerView Alpha"
    )

    AndroidView(
        factory = { _ ->
            view ?: playerView
        },
        modifier = modifier
            .aspectRatio(aspectRatio)
            .fillMaxSize(),
        update = {
            playerView.videoSurfaceView?.run {
                visibility = View.GONE
                visibility = View.VISIBLE
            }
            it.alpha = alpha.value
        }
    )
}

private fun updateAspectRatio(state: MutableFloatState, newAspectRatio: Float) {
    state.floatValue = newAspectRatio
}
