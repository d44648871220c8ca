package io.ixvalor.androidads.adslots.autonative

/**
 * Opens the click url of an autonative teaser in place of the system browser.
 */
interface AutonativeBrowser {
    fun clickedOnTeaser(encodedClickUrl: String, clickUrl: String, specialAdUnit: String?, articleId: String)
}
