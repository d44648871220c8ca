/*
 * Models a web page to open as a serializable destination whose fields can travel in a navigation
 * route. Detail and Modal hold identical fields and differ only by type. Both default to control
 * options off and an empty email.
 */
package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface WebViewDestination {
    val title: Int?
    val linkUrl: String
    val showControlOptions: Boolean
    val email: String

    @Serializable
    data class Detail(
        override val linkUrl: String,
        override val showControlOptions: Boolean = false,
        override val email: String = "",
        override val title: Int?,
    ) : WebViewDestination

    @Serializable
    data class Modal(
        override val linkUrl: String,
        override val showControlOptions: Boolean = false,
        override val email: String = "",
        override val title: Int?,
    ) : WebViewDestination
}
