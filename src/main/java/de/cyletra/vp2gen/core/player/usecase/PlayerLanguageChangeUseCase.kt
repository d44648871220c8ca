/*
 * Switches the player's audio language. On the IO dispatcher, it first asks the override builder
 * use case for a builder that pins one specific audio track, which happens when several tracks
 * share the chosen language code. Otherwise it falls back to a preferred audio language setting.
 * It then applies the builder on the main dispatcher and records a breadcrumb. A null track
 * selector ends the call early after a warning breadcrumb, and no parameters change.
 */
package de.cyletra.vp2gen.core.player.usecase

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.meta.PlayerLanguage
import de.cyletra.vp2gen.core.player.PlayerTrackSelector

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class PlayerLanguageChangeUseCase(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val trackSelectorBuilderUseCase: PlayerOverrideTrackSelectorBuilderUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    /**
     * Returns false after logging and leaving a warning breadcrumb only when the selector is null,
     * so the caller can bail out before touching it.
     */
    private fun existsTrackSelectorWarnIfNull(trackSelector: PlayerTrackSelector?): Boolean {
        if (trackSelector == null) {
            Timber.w("trackSelector is null")
            errorReportingProvider.leaveBreadcrumb("WARNING: trackSelector is null")

            return false
        }

        return true
    }

    suspend fun onLanguageChange(
        language: PlayerLanguage,
        trackSelector: PlayerTrackSelector?,
    ) = withContext(ioDispatcher) {
        // The second null check is redundant at runtime, but it lets the compiler smart-cast
        // trackSelector to non-null for the rest of the block.
        if (!existsTrackSelectorWarnIfNull(trackSelector) || trackSelector == null) return@withContext

        // prefer an explicit track override when several audio tracks share the language code
        var overriddenBuilder: DefaultTrackSelector.Parameters.Builder? =
            trackSelectorBuilderUseCase.overrideBuilderForLanguagesWithSameCode(
                selected = language,
                trackSelector = trackSelector,
                selectedTrackType = C.TRACK_TYPE_AUDIO,
            )
        // Fallback when no unique track was found: for a language whose locale language is "en",
        // the selector is asked to prefer "en" and picks any matching track itself.
        if (overriddenBuilder == null) {
            overriddenBuilder =
                trackSelector
                    .buildUponParameters()
                    .setPreferredAudioLanguage(language.locale.language)
        }

        // Only the setter runs on the main dispatcher; building the parameters stays on IO.
        withContext(mainDispatcher) {
            trackSelector.setTrackSelectionParameters(overriddenBuilder)
        }

        // Written only after the parameters were applied; the early null return skips it.
        errorReportingProvider.leaveBreadcrumb(
            PlayerLanguageChangeUseCase::class.simpleName +
                "::onLanguageChange" +
                " language=$language",
        )
    }
}
