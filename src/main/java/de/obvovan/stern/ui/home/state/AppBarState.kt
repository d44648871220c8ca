/*
 * Immutable app bar flags: bookmarked, and text-to-speech, which defaults to false.
 */
package de.obvovan.stern.ui.home.state

data class AppBarState(
    val isBookmarked: Boolean,
    val textToSpeech: Boolean = false,
)
