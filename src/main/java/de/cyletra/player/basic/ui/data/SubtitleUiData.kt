package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

/**
 * State of the subtitle menu: whether it is open, its entries and the current choice.
 */
data class SubtitleUiData(
    val isSubtitleMenuShown: Boolean,
    val availableSubtitles: ImmutableList<SubtitleDropdownItem>,
    val selectedSubtitle: SubtitleDropdownItem,
)
