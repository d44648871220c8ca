package de.obvovan.stern.functionality.shared.navigation.deeplink

/**
 * NavigationTarget stores the extracted information of a deeplink url
 */
data class NavigationTarget(
    val host: HostType,
    val contentId: String?,
    val presentationMode: PresentationMode,
    val isBookmarked: Boolean = false,
)
