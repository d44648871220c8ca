/*
 * Holds tab content navigation arguments; unset fields default to a Toc screen.
 */
package de.obvovan.stern.ui.home

data class TabContentNavArgs(
    val showMockedData: Boolean = false,
    val linkUrl: String? = null,
    val isBookmarked: Boolean? = null,
    val isDismissible: Boolean? = null,
    val contentScreenType: ContentScreenType = ContentScreenType.Toc,
)
