package de.obvovan.stern.ui.helpers

import android.webkit.WebView

/**
 * Trims and returns the string or null if blank
 */
fun trimmedOrNull(s: String?): String? = s?.trim()?.takeIf { it.isNotEmpty() }

/**
 * Returns aspect ratio = height / width or null if either is missing or not positive
 */
fun computeAspectRatio(height: Int?, width: Int?): Float? {
    // Zero or negative sizes give null instead of dividing by zero.
    return if (height != null && width != null && height > 0 && width > 0) {
        height.toFloat() / width.toFloat()
    } else {
        null
    }
}

/**
 * Load content once when [baseUrl], [url] or [data] changes; returns true if content was loaded
 */
fun WebView.updateContentOnce(
    baseUrl: String,
    url: String?,
    data: String?,
    state: WebViewElementState
): Boolean {
    val normalizedUrl = trimmedOrNull(url)
    val key = when {
        normalizedUrl != null -> normalizedUrl.hashCode()
        // Base URL is mixed into the key, so identical HTML under another base still reloads. A
        // non-blank URL wins over data.
        data != null -> baseUrl.hashCode() * 31 + data.hashCode()
        else -> null
    } ?: return false
    // Equal keys skip the load, so a hash collision between different content also skips it.
    if (state.dataHash == key) return false

    when {
        normalizedUrl != null -> loadUrl(normalizedUrl)
        else -> loadDataWithBaseURL(baseUrl, data!!, "text/html", "UTF-8", null)
    }
    state.dataHash = key
    return true
}

/**
 * Get or create [WebViewElementState]
 */
fun WebView.ensureState(): WebViewElementState =
    (tag as? WebViewElementState) ?: WebViewElementState().also { tag = it }


/**
 * Helper to detect RTLPlus player URL
 */
fun isRtlPlusPlayer(normalizedUrl: String?): Boolean =
    normalizedUrl?.contains("embed.plus.elletec.de") == true
