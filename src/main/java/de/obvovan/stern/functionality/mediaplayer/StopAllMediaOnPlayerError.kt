/*
 * Handles a player error by stopping all media.
 */
package de.obvovan.stern.functionality.mediaplayer

internal suspend fun FoundationPlayer.stopAllMediaOnPlayerError() {
    stopAllMedia()
}
