package io.ixvalor.androidads.util

/**
 * Receives the content url of the page the ads are shown on.
 */
interface ContentUrlReceiver {
    fun setContentUrl(url: String)
}
