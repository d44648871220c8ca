package de.cyletra.vp2gen.core.player.usecase

import com.google.android.exoplayer2.C
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.meta.PlayerLanguage
import de.cyletra.vp2gen.core.player.PlayerTrackSelector
import de.cyletra.vp2gen.core.player.PlayerVideoInformationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

/**
 * A use-case that allows to show/hide and enable the previous selected subtitle.
 *
 * @property errorReportingProvider Provides the error reporting instance.
 * @property informationProvider Provides the selected audio language.
 * @property trackSelectorBuilderUseCase Provides an overridden track selector parameter builder.
 * @param ioDispatcher A [CoroutineDispatcher] instance used for doing IO operations.
 * @param mainDispatcher A [CoroutineDispatcher] instance used for accessing the player.
 */
class PlayerSubtitleChangeUseCase(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val informationProvider: PlayerVideoInformationProvider,
    private val trackSelectorBuilderUseCase: PlayerOverrideTrackSelectorBuilderUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    private fun existsTrackSelectorWarnIfNull(trackSelector: PlayerTrackSelector?): Boolean {
        val trackSelectorNotExists = trackSelector == null
        if (trackSelectorNotExists) {
            Timber.w("trackSelector is null")
            errorReportingProvider.leaveBreadcrumb("WARNING: trackSelector is null")
        }
        return trackSelectorNotExists.not()
    }

    /**
     * A simple use-case that allows to show/hide and reselect the previous selected subtitle or
     * disable the subtitle track if no subtitle is given.
     *
     * @param subtitle Subtitle language to show/enable
     * @param trackSelector Track selector to use for disabling the subtitle track.
     */
    suspend fun onSubtitleChange(
        subtitle: PlayerLanguage?,
        trackSelector: PlayerTrackSelector?,
    ) {
        withContext(ioDispatcher) {
            // A null track selector ends the call after the warning, so no change breadcrumb is
            // left.
            if (existsTrackSelectorWarnIfNull(trackSelector).not()) return@withContext

            // Null when the flow completes without emitting; it is passed on as is.
            val language = informationProvider.selectedAudioLanguageFlow.firstOrNull()
            // The override builder is built around the currently selected audio language so a
            // subtitle change keeps that audio choice; when it yields null, the track selector's
            // current parameters are used instead.
            val parameterBuilder = trackSelectorBuilderUseCase
                .overrideBuilderForLanguagesWithSameCode(language, trackSelector!!, C.TRACK_TYPE_AUDIO)
                ?: trackSelector.buildUponParameters()

            // A null subtitle does not touch the preferred text language; only the disabled flag
            // below changes.
            subtitle?.let {
                parameterBuilder.setPreferredTextLanguage(it.locale.language)
            }
            parameterBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, subtitle == null)

            // Parameters are built on the IO dispatcher but applied on the main dispatcher, which
            // is the one used for player access.
            withContext(mainDispatcher) {
                trackSelector.setTrackSelectionParameters(parameterBuilder)
            }

            errorReportingProvider.leaveBreadcrumb(
                "PlayerSubtitleChangeUseCase::onSubtitleChange" +
                    " enabled=${subtitle != null} language=$subtitle",
            )
        }
    }
}
