package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.mediaplayer.AppEvent

internal suspend fun HomeViewModel.toggleTTSStickyPlayerOverToolbar() {
    // Returns early without content state, or when the chosen media is null.
    val content = currentContentState ?: return
    val key = content.header?.ttsMedia?.key

    // Reuse the player's media when the header's TTS media is already the active one
    val media =
        if (key == playerState.value?.activeKey) {
            playerState.value?.media
        } else {
            content.header?.ttsMedia
        } ?: return

    // Shows the sticky player before toggling playback.
    playerEventChannel.eventChannel.send(AppEvent.SetStickyPlayerVisibility(true))
    foundationPlayer.toggleTTSStickyPlayerOverToolbar(media)
}
