/*
 * Gets the view model from Koin, collects its UI state, content type and error flows, provides a
 * theme through a composition local and draws PlayerUI centred on black. The model also handles
 * PlayerUI's actions and is told the player stopped once this composable leaves the composition.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.cyletra.player.basic.ui.components.partials.KeepScreenOn
import de.cyletra.player.basic.ui.themes.PlayerBasicTheme
import de.cyletra.player.basic.ui.themes.localPlayerBasicComposition
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun PlayerBasicUI(
    isFullscreenPlayer: Boolean = false,
    autoPlay: Boolean = false
) {
    // isFullscreenPlayer is passed as a Koin parameter, so it only counts when the view model is
    // created. Later values keep the existing instance.
    val model: PlayerBasicUIViewModel =
        koinViewModel(parameters = { parametersOf(isFullscreenPlayer) })
    // collectAsState starts from each StateFlow's current value and recomposes on every new one.
    val uiState by model.playerUiStateFlow.collectAsState()
    val contentType by model.contentTypeFlow.collectAsState()
    val error by model.playerCoreErrorFlow.collectAsState()

    // Reruns only when isPlaying changes; going true shows the controls, going false does nothing
    // here.
    LaunchedEffect(uiState.isPlaying) {
        if (uiState.isPlaying) {
            model.showControls(true)
        }
    }

    // Keyed on Unit, so it runs once and onPlayerStopped fires only on leaving the composition.
    DisposableEffect(Unit) {
        onDispose {
            model.onPlayerStopped()
        }
    }

    // Rebuilt only when autoPlay changes; the first argument is always false and nothing in this
    // function writes the state.
    val themeState = remember(autoPlay) { mutableStateOf(PlayerBasicTheme(false, autoPlay)) }

    KeepScreenOn()

    CompositionLocalProvider(
        localPlayerBasicComposition provides themeState.value
    ) {
        Box(
            modifier = Modifier
                .background(color = Color.Black),
            contentAlignment = Alignment.Center
        ) {
            // The controls, the loading indicator and the error view of the content type.
            PlayerUI(
                playerBasicContentType = contentType,
                playerUiState = model.playerUiStateFlow,
                playerActions = model,
                error = error,
            )
        }
    }
}
