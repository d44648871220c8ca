/*
 * Collects subtitle languages from a flow and passes each one to the player's subtitle change use
 * case, together with the track selector.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.meta.PlayerLanguage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class CBCPlayerBaseSubtitleCollector(
    val player: CBCPlayerBase,
) : FlowCollector<PlayerLanguage> {
    override suspend fun emit(value: PlayerLanguage) {
        applySubtitleLanguage(value)
    }

    suspend fun applySubtitleLanguage(subtitle: PlayerLanguage) {
        // Holding trackSelectorMutex stops this change from overlapping other holders of the same
        // lock.
        player.trackSelectorMutex.withLock {
            player.subtitleChangeUseCase.onSubtitleChange(
                subtitle,
                player.getTrackSelector(),
            )
        }
    }
}
