/*
 * Maps an index and position through the video config provider, then seeks the facade's player
 * there.
 */
package de.cyletra.vp2gen.core.player

import kotlinx.coroutines.withContext

internal class PlayerControlsFacadeSeekToItem(
    private val facade: PlayerControlsFacade,
    private val index: Int,
    private val position: Long,
) {

    suspend fun seek() {
        val videoConfigProvider = facade.videoConfigProvider
        val mediaItemIndex = videoConfigProvider.getMediaItemIndex(index)
        val seekPosition = videoConfigProvider.getSeekPosition(index, position)

        // The two lookups run on the caller's context, and only seekTo is moved onto
        // facade.mainDispatcher.
        withContext(facade.mainDispatcher) {
            facade.getPlayer().seekTo(mediaItemIndex, seekPosition)
        }
    }

}
