/*
 * Opens the full audio player from the collapsed one. It sends a tracking event, darkens the
 * player's background by compositing 30 percent black over it, and passes the resulting ARGB int
 * to the navigator.
 */
package de.obvovan.stern.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb

import de.obvovan.stern.navigation.RootNavigator
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.state.MainScreenEvents
import de.obvovan.stern.ui.state.MainViewModel

class ExpandStickyPlayerAction(
    private val viewModel: MainViewModel,
    private val navigator: RootNavigator,
    private val playerState: StickyMediaState.Available
) : () -> Unit {

    override fun invoke() {
        viewModel.onEvent(MainScreenEvents.TrackExpandStickyPlayer)
        val color = Color.Black.copy(alpha = 0.3f).compositeOver(playerState.backgroundColor)
        navigator.navigateToOpulentAudio(color.toArgb())
    }
}
