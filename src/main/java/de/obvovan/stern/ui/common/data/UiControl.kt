/*
 * Carries a scroll-to-top flag together with callbacks that reset scrolling and handle placeholder
 * clicks.
 */
package de.obvovan.stern.ui.common.data

import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties

data class UiControl(
    val scrollToTop: Boolean,
    val resetScroll: () -> Unit,
    val onPlaceholderClick: (properties: PlaceholderProperties) -> Unit,
)
