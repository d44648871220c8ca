// Stand-in for Sourcepoint's cmplibrary WebView extension (com.sourcepoint.cmplibrary.util.extensions:
// WebView.preloadConsent), which no registry serves.
package com.sourcepoint.cmplibrary.util.extensions

import android.webkit.WebView
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

/**
 * Hands the consent the user gave in the app to the page in this web view: it is posted to the page
 * as an `sp.loadConsent` message (vendor grants and their purposes), so the page's consent script
 * takes it over instead of asking again. Without a GDPR answer nothing is posted.
 */
fun WebView.preloadConsent(consents: SPConsents) {
    val grants = consents.gdpr?.consent?.grants ?: return
    val json = JSONObject()
    grants.forEach { (vendor, grant) ->
        json.put(
            vendor,
            JSONObject()
                .put("vendorGrant", grant.granted)
                .put("purposeGrants", JSONObject(grant.purposeGrants)),
        )
    }
    val message = JSONObject().put("name", "sp.loadConsent").put("consent", JSONObject().put("grants", json))
    evaluateJavascript("window.postMessage($message, '*');", null)
}
