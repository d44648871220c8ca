/*
 * Bridges page JavaScript to native callbacks. postMessage maps a fixed set of message strings to
 * the three lambdas given to the constructor.
 */
package de.qualatra.newsapp.features

import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

class JavascriptInterface(
    val consentLayerChanged: () -> Unit,
    val drawerStateChanged: (Boolean) -> Unit,
    val interstitialAdPermissionChanged: (Boolean) -> Unit,
) {
    /**
     * The annotation exposes this method to the page. WebView calls it on a background thread, not
     * the main thread.
     */
    @android.webkit.JavascriptInterface
    fun postMessage(value: String?) {
        log(environment, "JavascriptInterface postMessage: $value")
        // Null and unknown strings match no branch and are ignored.
        when (value) {
            "useractioncomplete" -> consentLayerChanged()
            "drawer:opened" -> drawerStateChanged(true)
            "drawer:closed" -> drawerStateChanged(false)
            "ads:interstitial:allowed" -> interstitialAdPermissionChanged(true)
            "ads:interstitial:forbidden" -> interstitialAdPermissionChanged(false)
        }
    }
}
