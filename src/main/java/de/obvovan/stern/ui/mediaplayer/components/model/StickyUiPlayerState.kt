/*
 * Sticky player UI state, by default hidden and without media.
 */
package de.obvovan.stern.ui.mediaplayer.components.model

data class StickyUiPlayerState(
    val mediaState: StickyMediaState = StickyMediaState.NotAvailable,
    val isVisible: Boolean = false,
)
