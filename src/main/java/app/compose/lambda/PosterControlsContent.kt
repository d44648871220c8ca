package app.compose.lambda

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.cyletra.player.basic.ui.components.content.PlayerUICommon
import de.cyletra.player.basic.ui.components.dimmedOverlayBrush
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.extensions.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Poster overlay: a [Box] with the `dimmedOverlayBrush` background holding a
 * [PlayerUICommon] whose control bar offers only the options enabled by
 * [showFullscreen], [showShare] and [hidePlaybackSpeed].
 */
internal class PosterControlsContent(
    private val modifier: Modifier,
    private val showFullscreen: Boolean,
    private val showShare: Boolean,
    private val hidePlaybackSpeed: Boolean,
    private val onPosterClick: () -> Unit,
    private val positionMs: Long?,
    private val durationMs: Long?,
) {
    /**
     * As an operator, an instance is called like a composable function; the constructor arguments
     * fix what it renders.
     */
    @Composable
    operator fun invoke() {
        Box(
            modifier = modifier.background(dimmedOverlayBrush),
            contentAlignment = Alignment.TopStart,
        ) {
            // The `uiStateFlow` is remembered on the flags.
            // The option list keeps this order (the chips render in it).
            val uiStateFlow = remember(showFullscreen, showShare, hidePlaybackSpeed) {
                // Fullscreen and share are opt-in, playback speed is opt-out. For example,
                // showFullscreen=true, showShare=false and hidePlaybackSpeed=false give
                // [Fullscreen, PlaybackSpeed], and all three flags true give [Fullscreen, Share].
                val requestedOptions = buildList {
                    if (showFullscreen) add(ControlBarOptionButton.Fullscreen)
                    if (showShare) add(ControlBarOptionButton.Share)
                    if (!hidePlaybackSpeed) add(ControlBarOptionButton.PlaybackSpeed)
                }
                // A new flag combination builds a new flow. The old flow's value is not updated in
                // place.
                MutableStateFlow(
                    PlayerBasicUiState(
                        requestedControlBarOptionButtons = requestedOptions.toImmutableList(),
                    ),
                )
            }
            PlayerUICommon(uiStateFlow, { onPosterClick() }, false) {
                ComposeLambdaDispatcher(0, positionMs, durationMs)()
            }
        }
    }
}
