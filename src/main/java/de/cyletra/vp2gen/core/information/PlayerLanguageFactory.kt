/*
 * Collects the languages of tracks mapped to renderers of one type, such as all audio or all text
 * tracks, from ExoPlayer's MappedTrackInfo. The public method walks every renderer and its track
 * groups. A private helper turns each format that has a language tag into a PlayerLanguage that
 * carries the format's label.
 */
package de.cyletra.vp2gen.core.information

import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import de.cyletra.player.core.model.meta.PlayerLanguage
import java.util.Locale

class PlayerLanguageFactory {
    private fun extractTrackGroupLanguages(trackGroup: TrackGroup): ArrayList<PlayerLanguage> {
        val languages = ArrayList<PlayerLanguage>()
        for (i in 0 until trackGroup.length) {
            trackGroup.getFormat(i).also { format ->
                format.language?.also { languages.add(PlayerLanguage(Locale(it), format.label)) }
            }
        }

        return languages
    }

    fun filterTrackLanguages(
        renderTypeFilter: Int,
        currentMappedTrackInfo: MappingTrackSelector.MappedTrackInfo?,
    ): List<PlayerLanguage> {
        val languageList = ArrayList<PlayerLanguage>()

        // A null track info yields an empty list.
        if (currentMappedTrackInfo != null) {
            for (rendererIndex in 0 until currentMappedTrackInfo.rendererCount) {
                val trackGroups: TrackGroupArray = currentMappedTrackInfo.getTrackGroups(rendererIndex)
                for (trackGroupIndex in 0 until trackGroups.length) {
                    val trackGroup: TrackGroup = trackGroups[trackGroupIndex]
                    if (currentMappedTrackInfo.getRendererType(rendererIndex) == renderTypeFilter) {
                        // distinct() drops equal entries only within one track group, so equal
                        // languages from different groups or renderers can both remain in the
                        // result.
                        languageList.addAll(extractTrackGroupLanguages(trackGroup).distinct())
                    }
                }
            }
        }

        return languageList
    }
}
