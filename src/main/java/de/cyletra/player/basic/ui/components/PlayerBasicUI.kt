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
import de.cyletra.player.basic.ui.BuildConfig
import de.cyletra.player.basic.ui.components.partials.KeepScreenOn
import de.cyletra.player.basic.ui.themes.PlayerBasicTheme
import de.cyletra.player.basic.ui.themes.localPlayerBasicComposition
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun PlayerBasicUI(
    showControls: Boolean = false,
    autoPlay: Boolean = false
) {
    // showControls is passed as a Koin parameter, so it only counts when the view model is
    // created. Later values keep the existing instance.
    val model: PlayerBasicUIViewModel =
        koinViewModel(parameters = { parametersOf(showControls) })
    val uiState by model.playerUiStateFlow.collectAsState()
    val contentType by model.contentTypeFlow.collectAsState()
    val error by model.playerCoreErrorFlow.collectAsState()

    // Keyed on the playing flag: each switch to playing shows the controls again, and pausing
    // leaves them unchanged.
    LaunchedEffect(uiState.isPlaying()) {
        if (uiState.isPlaying()) {
            model.showControls(true)
        }
    }

    // Calls onPlayerStopped once, when this composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            model.onPlayerStopped()
        }
    }

    // Rebuilt only when autoPlay changes. The first theme flag always starts false.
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
            // Box stacks its children in order, so the control layer draws over the primary layer,
            // which draws over the error layer.
            ErrorLayer(
                model = model,
                error = error,
                isPlaying = uiState.isPlaying(),
            )

            PrimaryLayer(
                model = model,
                state = uiState,
            )

            ControlLayer(
                model = model,
                state = uiState,
                contentType = contentType
            )

            // The status overlay is added only when CONTAINERLAB_TESTING is set in the build
            // config.
            if (BuildConfig.CONTAINERLAB_TESTING) {
                StatusDisplayLayer(
                    state = uiState
                )
            }
        }
    }
}
