/*
 * Collects three web view destination objects into one list typed with a star-projected
 * WebviewTypedDestination, so callers can handle them together whatever argument class each one
 * declares.
 */
package de.obvovan.stern.ui.webview.screen

import de.obvovan.stern.ui.webview.screen.destinations.WebViewDialogScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewModalScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebviewTypedDestination

val webviewDestinations: List<WebviewTypedDestination<*>> = listOf(
    WebViewDialogScreenDestination,
    WebViewModalScreenDestination,
    WebViewScreenDestination,
)
