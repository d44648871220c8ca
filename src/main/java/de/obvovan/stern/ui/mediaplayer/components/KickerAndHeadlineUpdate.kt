/*
 * Pushes the kicker and headline of one media item into two state flows. Each is sent as a
 * Headline whose text is the value, or empty if null, and which is visible only when the text is
 * non-blank.
 */
package de.obvovan.stern.ui.mediaplayer.components

import de.cyletra.player.basic.ui.data.Headline
import de.obvovan.stern.ui.entities.ContentDataUiModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Updates the headline and kicker flows for the given [ContentDataUiModel.Media].
 */
internal class KickerAndHeadlineUpdate(
    private val _kicker: MutableStateFlow<Headline>,
    private val media: ContentDataUiModel.Media,
    private val _headline: MutableStateFlow<Headline>,
) {
    operator fun invoke() {
        // Text and visibility are derived separately. For example, a kicker of "  " keeps that
        // text but has isVisible set to false.
        _kicker.value = Headline(
            headline = media.kicker.orEmpty(),
            isVisible = !media.kicker.isNullOrBlank(),
        )
        // The two flows are written one after the other, so a collector can see the new kicker
        // before the new headline.
        _headline.value = Headline(
            headline = media.headline.orEmpty(),
            isVisible = !media.headline.isNullOrBlank(),
        )
    }
}
