/*
 * Forwards a pause or resume toggle to the view model's player.
 */
package de.obvovan.stern.ui.home.state

internal suspend fun HomeViewModel.togglePauseResume() {
    foundationPlayer.togglePauseResume()
}
