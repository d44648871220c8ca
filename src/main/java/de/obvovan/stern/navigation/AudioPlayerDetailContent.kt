package de.obvovan.stern.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayer

/**
 * Content of the audio player detail destination, showing the [OpulentAudioPlayer] with the given navigator.
 */
class AudioPlayerDetailContent(private val navigator: HomeScreenNavigator){
    /**
     * The parameters match the composable destination's content lambda, so NavHostGraph passes its
     * receiver and entry straight through.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The player navigates through the home navigator, which acts on the outer stack rather
        // than the dialog's nested controller.
        OpulentAudioPlayer(navigator = navigator)
    }
}
