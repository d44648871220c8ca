/*
 * Navigation arguments for a web view screen; both URLs may be null, clientId may not.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

data class TickarooWebViewScreenNavArgs(
    val url: String?,
    val baseUrl: String?,
    val clientId: String,
)
