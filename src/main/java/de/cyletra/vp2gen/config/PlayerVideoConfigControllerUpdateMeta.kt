/*
 * Replaces the meta of one playlist entry while keeping its id, then persists the list and
 * refreshes the flow; it takes no lock itself and calls only the Locked helpers.
 */
package de.cyletra.vp2gen.config

import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.vp2gen.exception.PlayerVideoConfigException

/**
 * Part of [PlayerVideoConfigController.updateMeta].
 */
internal suspend fun PlayerVideoConfigController.updateMeta(index: Int, meta: Meta) {
    val currentList = getPlaylistLocked()
    if (index >= currentList.size)
        throw PlayerVideoConfigException.PlayerPlaylistIndexOutOfBoundsException(index, currentList.size)
    val oldItem = currentList[index]
    val newItem = oldItem.copy(
        videoConfig = oldItem.videoConfig.copy(
            meta = meta
        )
    )
    assert(newItem.id == oldItem.id)
    val modifiedList = currentList.toMutableList()
    modifiedList[index] = newItem
    // The in-memory list is set before it is persisted and emitted, so the flow update sees the
    // new meta.
    currentPlaylist = modifiedList
    preferences.setPlaylist(modifiedList)
    updateFlowLocked()
}
