/*
 * Inserts a prepared playlist item while holding the controller's mutex, and shifts the stored
 * current index so that it keeps pointing at the same entry.
 */
package de.cyletra.vp2gen.config

import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.videoconfig.VideoConfig
import kotlinx.coroutines.sync.withLock

/**
 * Locked (with [PlayerVideoConfigController.mutex]) part of [PlayerVideoConfigController.addToPlaylist].
 */
internal suspend fun PlayerVideoConfigController.addToPlaylistLocked(
    config: VideoConfig,
    index: Int?
): PlayerPlayListItem {
    mutex.withLock {
        val item = preparePlaylistUseCase.preparePlaylistItem(config)

        val oldIndex = getCurrentPlaylistIndexLocked()
        val newPlaylist = getPlaylistLocked().toMutableList()
        // A null index, or one at or past the end, appends the item instead of throwing.
        if (index != null && index < newPlaylist.size) {
            newPlaylist.add(index, item)
        } else {
            newPlaylist.add(item)
        }

        // Example: if the current index is 1, inserting at 1 moves it to 2, while inserting at 2
        // leaves it at 1.
        val newIndex = if (index != null && oldIndex >= index) oldIndex + 1 else oldIndex
        setPlaylistLocked(newPlaylist, newIndex)
        return item
    }
}
