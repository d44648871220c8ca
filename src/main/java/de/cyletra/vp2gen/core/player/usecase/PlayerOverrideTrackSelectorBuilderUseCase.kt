/*
 * Builds track-selector parameters that pin one exact audio or text track when the chosen
 * language's code is shared by more than one available track, so the label must tell them apart.
 * It first counts matching languages in the video information provider's lists. It then walks the
 * current mapped track info renderer by renderer, group by group and track by track, until a
 * format's label and language code both match the selection. The first such track yields a builder
 * carrying that single override. In every other case the result is null and the caller chooses its
 * own fallback.
 */
package de.cyletra.vp2gen.core.player.usecase

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride

import de.cyletra.player.core.model.meta.PlayerLanguage
import de.cyletra.vp2gen.core.player.PlayerTrackController
import de.cyletra.vp2gen.core.player.PlayerTrackSelector
import de.cyletra.vp2gen.core.player.PlayerVideoInformationProvider

import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerOverrideTrackSelectorBuilderUseCase(
    private val trackController: PlayerTrackController,
    private val informationProvider: PlayerVideoInformationProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Counts entries whose locale language equals the selected one, using the audio list for audio
     * and the subtitle list for text; any other type, or a null list, gives 0.
     */
    private suspend fun countLanguagesForType(
        selectedTrackType: Int,
        selected: PlayerLanguage,
    ): Int {
        val availableLanguages: Collection<PlayerLanguage>? =
            when (selectedTrackType) {
                C.TRACK_TYPE_AUDIO -> {
                    informationProvider.getAvailableAudioLanguages()
                }

                C.TRACK_TYPE_TEXT -> {
                    informationProvider.getAvailableSubtitles()
                }

                else -> {
                    emptyList()
                }
            }

        var count = 0
        availableLanguages?.forEach {
            if (selected.locale.language == it.locale.language) {
                count++
                if (count < 0) {
                    throw ArithmeticException("Count overflow has happened.")
                }
            }
        }

        return count
    }

    suspend fun overrideBuilderForLanguagesWithSameCode(
        selected: PlayerLanguage?,
        trackSelector: PlayerTrackSelector,
        selectedTrackType: Int,
    ): DefaultTrackSelector.Parameters.Builder? = withContext(ioDispatcher) {
        // Without a selection there is nothing to pin.
        if (selected == null) return@withContext null

        // Example: with two available audio entries in "en" and "en" selected, n is 2 and the
        // search runs; a single match gives n = 1 and the method returns null.
        val n = countLanguagesForType(selectedTrackType, selected)
        // has more than 1 language with same language code as selected -> override
        if (n > 1) {
            // get mappedTrackInfo for current media
            // it may be null
            trackController.currentMappedTrackInfoFlow.value
                ?.let { mappedTrackInfo ->
                    // enumerate over renderers
                    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                        // check if renderer is of desired type
                        if (mappedTrackInfo.getRendererType(rendererIndex) == selectedTrackType) {
                            // Only the groups mapped to this renderer are searched, so the
                            // renderer index used below belongs to the matching group.
                            val groups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            // enumerate over groups of track
                            for (groupIndex in 0 until groups.length) {
                                // On the first match, the returned builder clears earlier
                                // overrides of this type, re-enables the renderer if it was
                                // disabled, and overrides this group with this track index; later
                                // tracks are not examined.
                                val group = groups.get(groupIndex)
                                // enumerate over track in differing formats
                                for (trackIndex in 0 until group.length) {
                                    // A format without a language code is skipped. Otherwise its
                                    // code is wrapped in a Locale so it compares in the same form
                                    // as selected.locale.language. The label must also be equal,
                                    // and two null labels count as equal.
                                    val format = group.getFormat(trackIndex)
                                    // only proceed if we have a language code to compare
                                    format.language?.let { languageCode ->
                                        val foundLocale = Locale(languageCode)
                                        // check name and (preliminary) language code
                                        if ((format.label == selected.label) &&
                                            (foundLocale.language == selected.locale.language)) {
                                            // TODO any other properties we want to compare?
                                            // found track -> override dispatch
                                            val override =
                                                TrackSelectionOverride(
                                                    group,
                                                    trackIndex,
                                                )
                                            // create builder with override for selection
                                            return@withContext trackSelector
                                                .buildUponParameters()
                                                .clearOverridesOfType(
                                                    selectedTrackType,
                                                ).setRendererDisabled(
                                                    rendererIndex,
                                                    false,
                                                ).addOverride(override)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }

        // Reached when n is at most 1, when no mapped track info is available yet, or when no
        // track matched both label and language.
        return@withContext null
    }
}
