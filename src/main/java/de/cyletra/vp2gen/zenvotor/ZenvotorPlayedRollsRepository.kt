/*
 * Tracks which ad slots have been played for a single content item, stored in PlayerPreferences.
 * Reads return the stored indices only when the id matches the last recorded one, and otherwise an
 * empty set. Writes first call resetRolls and record the new id when it differs, so switching
 * content starts from reset state.
 */
package de.cyletra.vp2gen.zenvotor

import androidx.compose.runtime.internal.StabilityInferred
import de.cyletra.player.core.internal.player.PlayerPreferences

@StabilityInferred(parameters = 0)
class ZenvotorPlayedRollsRepository(
    private val preferences: PlayerPreferences
) {
    private suspend fun setCurrentPlaylistItemIdAndResetPlayedRollsIfIsNewId(contentId: String) {
        // The same id means the stored sets belong to this item and are kept.
        if (preferences.itemIdOfLastLockedContentByZenvotor == contentId) {
            return
        }

        preferences.resetRolls()
        preferences.setZenvotorPlaylistIdemId(contentId)
    }

    fun getPlayedAdSlots(contentId: String): Set<Int> {
        if (contentId == preferences.itemIdOfLastLockedContentByZenvotor) {
            return preferences.zenvotorRollsPlayed
        }
        return emptySet()
    }

    suspend fun getPlayedNonLinearAdSlots(contentId: String): Set<Int> {
        if (contentId == preferences.itemIdOfLastLockedContentByZenvotor) {
            return preferences.getZenvotorNonLinearRollsPlayed()
        }
        return emptySet()
    }

    suspend fun setAdSlotAsPlayed(contentId: String, groupIndex: Int) {
        setCurrentPlaylistItemIdAndResetPlayedRollsIfIsNewId(contentId)
        preferences.addZenvotorRollAsPlayed(groupIndex)
    }

    suspend fun setNonLinearAdSlotAsPlayed(contentId: String, groupIndex: Int) {
        setCurrentPlaylistItemIdAndResetPlayedRollsIfIsNewId(contentId)
        preferences.addZenvotorNonLinearRollAsPlayed(groupIndex)
    }
}
