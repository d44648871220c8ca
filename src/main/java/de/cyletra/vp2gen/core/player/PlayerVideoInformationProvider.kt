/*
 * Exposes the audio languages and subtitles a video offers, and which ones are selected. Each is
 * available both as a continuous flow and as a one-shot suspend read, with setters for the
 * preferred choice. Subtitle values are nullable; audio language values never are.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.meta.PlayerLanguage

import kotlinx.coroutines.flow.Flow

interface PlayerVideoInformationProvider {
    val availableAudioLanguagesFlow: Flow<List<PlayerLanguage>>
    val availableSubtitlesFlow: Flow<List<PlayerLanguage>>
    val selectedAudioLanguageFlow: Flow<PlayerLanguage>
    val selectedSubtitleFlow: Flow<PlayerLanguage?>

    suspend fun getAvailableAudioLanguages(): List<PlayerLanguage>
    suspend fun getAvailableSubtitles(): List<PlayerLanguage>
    suspend fun getPreferredAudioLanguage(): PlayerLanguage
    suspend fun getPreferredSubtitle(): PlayerLanguage?
    suspend fun setPreferredAudioLanguage(language: PlayerLanguage)
    suspend fun setPreferredSubtitle(language: PlayerLanguage?)
}
