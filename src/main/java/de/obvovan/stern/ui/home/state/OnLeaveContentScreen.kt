/*
 * Stops video playback through the foundation player when the content screen is left.
 */
package de.obvovan.stern.ui.home.state

internal suspend fun HomeViewModel.onLeaveContentScreen() {
    foundationPlayer.stopVideo()
}
