package de.obvovan.stern.ui.common.navigation.deeplink

/**
 * NavigationTarget represents the result of parsing a deep link URI.
 *
 * Contains the host type, content ID, and presentation mode extracted from the URI.
 *
 * @property host The host type of the deep link
 * @property contentId The content ID extracted from the deep link
 * @property presentationMode The presentation mode extracted from the deep link
 */
data class NavigationTarget(
    val host: HostType,
    val contentId: String?,
    val presentationMode: PresentationMode,
)
