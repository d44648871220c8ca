/*
 * Serializable value bundling two optional URLs with required client and theme ids.
 */
package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.Serializable

@Serializable
data class TickarooDestination(
    val url: String?,
    val baseUrl: String?,
    val clientId: String,
    val themeId: String,
)
