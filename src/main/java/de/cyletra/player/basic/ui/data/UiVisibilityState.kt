/*
 * Four singleton states; because the interface is sealed, a when over them is exhaustive without
 * an else branch.
 */
package de.cyletra.player.basic.ui.data

internal sealed interface UiVisibilityState {

    data object UiVisible : UiVisibilityState

    data object PlaybackSpeedMenuVisible : UiVisibilityState

    data object SubtitleMenuVisible : UiVisibilityState

    data object UiHidden : UiVisibilityState
}
