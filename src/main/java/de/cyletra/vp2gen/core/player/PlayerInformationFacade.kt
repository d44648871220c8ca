/*
 * Exposes the player's audio and subtitle language information by forwarding every call to a
 * PlayerVideoInformationProvider resolved through Koin. Suspending getters and setters move onto
 * ioDispatcher before calling the provider, so callers on the main thread are not blocked by that
 * work. Flow accessors return the provider's flows unchanged and do not switch dispatchers,
 * leaving the collector's context in control. No state is kept here beyond the injected provider.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.meta.PlayerLanguage
import de.cyletra.vp2gen.PlayerInformationApi
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * The dispatcher is a constructor parameter so all suspending calls can run on another dispatcher,
 * such as a test dispatcher.
 */
internal class PlayerInformationFacade(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerCoreContextAwareKoinComponent,
    PlayerInformationApi {
    /**
     * Koin's inject() resolves this lazily, so a missing definition only fails on first use.
     */
    private val informationProvider: PlayerVideoInformationProvider by inject()

    override suspend fun getAvailableAudioLanguages(): List<PlayerLanguage> =
        withContext(ioDispatcher) { informationProvider.getAvailableAudioLanguages() }

    /**
     * Returned directly, so collection runs in the caller's context, not ioDispatcher.
     */
    override fun getAvailableAudioLanguagesFlow(): Flow<List<PlayerLanguage>> =
        informationProvider.availableAudioLanguagesFlow

    override suspend fun getAvailableSubtitles(): List<PlayerLanguage> =
        withContext(ioDispatcher) { informationProvider.getAvailableSubtitles() }

    override fun getAvailableSubtitlesFlow(): Flow<List<PlayerLanguage>> =
        informationProvider.availableSubtitlesFlow

    override suspend fun getPreferredAudioLanguage(): PlayerLanguage =
        withContext(ioDispatcher) { informationProvider.getPreferredAudioLanguage() }

    override suspend fun getPreferredSubtitle(): PlayerLanguage? =
        withContext(ioDispatcher) { informationProvider.getPreferredSubtitle() }

    override fun getSelectedAudioLanguageFlow(): Flow<PlayerLanguage> =
        informationProvider.selectedAudioLanguageFlow

    override fun getSelectedSubtitleFlow(): Flow<PlayerLanguage?> =
        informationProvider.selectedSubtitleFlow

    override suspend fun setPreferredAudioLanguage(language: PlayerLanguage) =
        withContext(ioDispatcher) { informationProvider.setPreferredAudioLanguage(language) }

    /**
     * A null language is passed through to the provider unchanged.
     */
    override suspend fun setPreferredSubtitle(language: PlayerLanguage?) =
        withContext(ioDispatcher) { informationProvider.setPreferredSubtitle(language) }
}
