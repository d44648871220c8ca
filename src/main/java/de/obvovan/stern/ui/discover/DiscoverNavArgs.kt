/*
 * Holds the values the Discover screen is opened with; the defaults match those of the
 * destination's invoke builder.
 */
package de.obvovan.stern.ui.discover

import de.obvovan.stern.ui.home.ContentScreenType

data class DiscoverNavArgs(
    val showMockedData: Boolean = false,
    val linkUrl: String? = null,
    val isBookmarked: Boolean? = null,
    val isDismissible: Boolean? = null,
    val contentScreenType: ContentScreenType = ContentScreenType.Discover,
)
