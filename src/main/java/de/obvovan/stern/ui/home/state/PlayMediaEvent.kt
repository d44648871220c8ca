/*
 * Sends an event that hides the sticky player, then starts the event's media through
 * startInArticleMedia.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.mediaplayer.AppEvent

internal suspend fun HomeViewModel.playMediaEvent(event: HomeScreenEvent.PlayMedia) {
    playerEventChannel.eventChannel.send(AppEvent.SetStickyPlayerVisibility(isVisible = false))
    foundationPlayer.startInArticleMedia(event.media)
}
