package de.obvovan.stern.ui.developerOptions.helpers

/**
 * Parts of a selleza URI: host becomes the authority, and content and presentation become
 * optional query parameters.
 */
data class DeepLinkData(
    val host: String,
    val content: String?,
    val presentation: String?,
)
