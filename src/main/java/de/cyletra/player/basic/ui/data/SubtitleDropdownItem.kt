/*
 * Builds the entries of the subtitle dropdown, with one per available language plus a fixed off
 * entry, and maps the current language to its selected entry.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.extensions.toImmutableList
import de.cyletra.player.core.model.meta.PlayerLanguage

sealed interface SubtitleDropdownItem : ControlBarDropdownItem {
    data object Disable : SubtitleDropdownItem {
        override val text: String = "Aus"
    }

    data class WithPlayerLanguage(val playerLanguage: PlayerLanguage) : SubtitleDropdownItem {
        // Falls back to the locale's display name when the language has no label
        override val text: String = playerLanguage.label ?: playerLanguage.locale.displayName
    }

    companion object {
        fun getSelectedSubtitle(playerLanguage: PlayerLanguage?): SubtitleDropdownItem {
            // A null language means subtitles are off, so it maps to Disable.
            return playerLanguage?.let { WithPlayerLanguage(it) } ?: Disable
        }

        fun getSubtitleList(availableSubtitles: List<PlayerLanguage>): ImmutableList<SubtitleDropdownItem> {
            return availableSubtitles
                .map { WithPlayerLanguage(it) }
                .toMutableList<SubtitleDropdownItem>()
                .apply {
                    // Disable is appended after the languages, so two languages give three entries
                    // with the off option last.
                    add(Disable)
                }.toImmutableList()
        }
    }
}
