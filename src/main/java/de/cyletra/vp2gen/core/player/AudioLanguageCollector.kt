package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.meta.PlayerLanguage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Applies each emitted audio language to the track selector while holding the player's
 * track selector lock.
 */
internal class AudioLanguageCollector(
    private val player: CBCPlayerBase,
) : FlowCollector<PlayerLanguage> {

    /**
     * Flow emissions and direct calls share the same locked path.
     */
    override suspend fun emit(value: PlayerLanguage) = applyAudioLanguage(value)

    suspend fun applyAudioLanguage(language: PlayerLanguage) {
        // The mutex keeps this change from interleaving with other track selector updates.
        player.trackSelectorMutex.withLock {
            player.languageChangeUseCase.onLanguageChange(
                language = language,
                trackSelector = player.getTrackSelector(),
            )
        }
    }
}
