/*
 * Asks the media player to show or hide the sticky player. The flag is inverted because callers
 * pass whether the player is hidden.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.mediaplayer.AppEvent

internal suspend fun HomeViewModel.handleStickyPlayerVisibility(isHidden: Boolean) {
    playerEventChannel.eventChannel.send(AppEvent.SetStickyPlayerVisibility(!isHidden))
}
