/*
 * Entry composable for the basic video player: it creates a per-instance player id, applies the
 * basic UI theme and hands all inputs, together with that id, to PlayerBasicVideoInner.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.basic.ui.themes.BasicUITheme
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import java.util.UUID

internal class PlayerBasicVideoComposable(
    private val modifier: Modifier,
    private val playerConfig: PlayerConfig?,
    private val mediaItems: List<PlayerMediaItem>,
    private val playoutConfig: PlayerPlayoutConfig,
    private val posterImage:PosterImage?,
    private val playWhenReady: Boolean,
    private val content: @Composable () -> Unit,
    private val onViewReady: (playerView: PlayerView) -> Unit,
    private val onFullscreen: () -> Unit ,
    private val onError: (CBCPlayerException) -> Unit,
    private val onEvent: (eventName: String) -> Unit,
    ) {
    @Composable
    operator fun invoke() {

        // remember keeps one random UUID for as long as this call stays in the composition, so
        // recompositions reuse the id and a new placement gets a fresh one.
        val viewState = remember { mutableStateOf(UUID.randomUUID()) }
        BasicUITheme {
            // Constructed and invoked at once; the trailing call runs the inner composable within
            // the theme.
            PlayerBasicVideoInner(
                modifier,
                playerConfig,
                mediaItems,
                playoutConfig,
                posterImage,
                playWhenReady,
                content,
                onViewReady,
                onFullscreen,
                onError,
                onEvent,
                viewState
            )()
        }
    }
}
