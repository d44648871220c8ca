/*
 * Carries the home screen's navigation arguments; only the mock-data flag and screen type have
 * defaults.
 */
package de.obvovan.stern.ui.home

data class HomeScreenNavArgs(
    val showMockedData: Boolean = false,
    val linkUrl: String?,
    val isBookmarked: Boolean?,
    val isDismissible: Boolean?,
    val contentScreenType: ContentScreenType = ContentScreenType.Home,
)
