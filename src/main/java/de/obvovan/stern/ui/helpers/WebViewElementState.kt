package de.obvovan.stern.ui.helpers

/**
 * Kept in the WebView tag by ensureState. A null dataHash means nothing has loaded yet.
 */
data class WebViewElementState(
    var dataHash: Int? = null, // hash of the last loaded content
)
