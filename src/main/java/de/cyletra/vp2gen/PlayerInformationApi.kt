/*
 * Reads and sets the audio language and subtitle of the current content. The suspend functions
 * return the current value, and the Flow ones deliver later values. Subtitle types are nullable,
 * but audio language ones are not.
 */
package de.cyletra.vp2gen

import de.cyletra.player.core.model.meta.PlayerLanguage
import kotlinx.coroutines.flow.Flow

/**
 * Audio languages and subtitles of the current content, and the preferred ones.
 */
interface PlayerInformationApi {
    suspend fun getAvailableAudioLanguages(): List<PlayerLanguage>
    fun getAvailableAudioLanguagesFlow(): Flow<List<PlayerLanguage>>
    suspend fun getAvailableSubtitles(): List<PlayerLanguage>
    fun getAvailableSubtitlesFlow(): Flow<List<PlayerLanguage>>
    suspend fun getPreferredAudioLanguage(): PlayerLanguage
    suspend fun getPreferredSubtitle(): PlayerLanguage?
    fun getSelectedAudioLanguageFlow(): Flow<PlayerLanguage>
    fun getSelectedSubtitleFlow(): Flow<PlayerLanguage?>
    suspend fun setPreferredAudioLanguage(language: PlayerLanguage)
    /**
     * Unlike setPreferredAudioLanguage, this setter accepts null.
     */
    suspend fun setPreferredSubtitle(language: PlayerLanguage?)
}
