/*
 * Asks the foundation player to stop its media through stopAllMediaSafely.
 */
package de.obvovan.stern.ui.state

internal suspend fun MainViewModel.stopAllMediaOnFlag(flag: Boolean) {
    foundationPlayer.stopAllMediaSafely()
}
