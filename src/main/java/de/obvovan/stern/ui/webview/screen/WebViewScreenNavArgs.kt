/*
 * Holds the three web view navigation arguments, each with a default.
 */
package de.obvovan.stern.ui.webview.screen

data class WebViewScreenNavArgs(
    val linkUrl: String = "",
    val showControlOptions: Boolean = false,
    val email: String = ""
)
