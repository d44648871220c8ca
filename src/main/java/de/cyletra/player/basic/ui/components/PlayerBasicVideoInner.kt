/*
 * Forwards every parameter unchanged to PlayerBasicVideoContentUI, adding the player id read from
 * the UUID state.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import java.util.UUID

/**
 * Holds the inputs for one composition call; PlayerBasicVideoComposable builds a new instance on
 * each of its calls, so the fields carry the latest arguments.
 */
internal class PlayerBasicVideoInner(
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
    private val viewState: MutableState<UUID>
) {
    @Composable
    operator fun invoke() {
        // Reading viewState.value here subscribes this composable to the state, so assigning a new
        // UUID recomposes it and passes the new id as playerUiUUID.
        PlayerBasicVideoContentUI(
            playerUiUUID = viewState.value,
            modifier = modifier,
            playerConfig = playerConfig,
            mediaItems = mediaItems,
            playoutConfig = playoutConfig,
            posterImage = posterImage,
            playWhenReady = playWhenReady,
            content = content,
            onViewReady = onViewReady,
            onFullscreen = onFullscreen,
            onError = onError,
            onEvent = onEvent
        )
    }
}
