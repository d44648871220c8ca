/*
 * Adapts OpulentAudioPlayer to the content signature that composable destinations take, an
 * AnimatedContentScope receiver plus the back stack entry.
 */
package de.obvovan.stern.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayer

internal class OpulentAudioPlayerLambda(
    private val homeNavigator: HomeScreenNavigator,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The scope and entry are not used; the player receives only homeNavigator.
        OpulentAudioPlayer(homeNavigator)
    }
}
