/*
 * Navigation arguments for the settings dialog destination; they have the same fields as
 * MySternNavArgs, but contentScreenType defaults to Settings.
 */
package de.obvovan.stern.ui.home

data class SettingsNavArgs constructor(
    val showMockedData: Boolean = false,
    val linkUrl: String? = null,
    val isBookmarked: Boolean? = null,
    val isDismissible: Boolean? = null,
    val contentScreenType: ContentScreenType = ContentScreenType.Settings,
)
