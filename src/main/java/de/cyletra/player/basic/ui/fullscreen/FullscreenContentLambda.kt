/*
 * Builds the Compose content for the fullscreen player activity: a black box below the status bar
 * that shows the video with the basic controls or a loading indicator. The activity supplies the
 * PlayerView and a visibility flag as Compose State, so when either changes, this content
 * recomposes and switches between the two. Video appears only when a view exists and the flag is
 * true.
 */
package de.cyletra.player.basic.ui.fullscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.components.PlayerBasicUI
import de.cyletra.player.basic.ui.components.partials.PlayerBasicUILoadingIndicator
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.vp2gen.ui.compose.PlayerComposeWrapper
import org.koin.compose.KoinContext

internal class FullscreenContentLambda(
    private val playerViewState: State<PlayerView?>,
    private val activity: PlayerBasicUIFullscreenVideoPlayerActivity,
    private val showPlayerViewState: State<Boolean>,
) {

    @Composable
    fun content() {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // Installs the module's own Koin instance for the composables inside, so dependency
            // lookups in PlayerBasicUI resolve there rather than in any global context.
            KoinContext(PlayerBasicUIKoinContext.koin) {
                playerViewState.value?.let {
                    // Logs on every recomposition while a view is present, not only when the flag
                    // changes.
                    activity.logDebug("playerView is present showPlayerView=${showPlayerViewState.value}")
                    if (showPlayerViewState.value) {
                        // The wrapper comes before the controls inside the centered Box, so the
                        // controls are drawn on top of the video.
                        PlayerComposeWrapper(it)
                        PlayerBasicUI(isFullscreenPlayer = true)
                    } else {
                        PlayerBasicUILoadingIndicator()
                    }
                } ?: run {
                    PlayerBasicUILoadingIndicator()
                }
            }
        }
    }
}
