package de.obvovan.stern.functionality.consent.implementation

import com.sourcepoint.cmplibrary.model.exposed.CCPAConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Determines if the current user consent is eligible to be posted to the web view
 */
fun GDPRConsent.isWebConsentEligible(): Boolean {
    // A consent counts only when both uuid and webConsentPayload are non-null and non-empty.
    // Otherwise it is left out of the web payload.
    val isUuidValid = uuid.isNullOrEmpty().not()

    return isUuidValid && webConsentPayload.isNullOrEmpty().not()
}

/**
 * Determines if the current user consent is eligible to be posted to the web view
 */
fun CCPAConsent.isWebConsentEligible(): Boolean {
    val isUuidValid = uuid.isNullOrEmpty().not()

    return isUuidValid && webConsentPayload.isNullOrEmpty().not()
}

/**
 * Build the consent JSON object for posting to the web view
 */
fun SPConsents.toWebViewConsentsJsonObject(): JsonObject {
    return buildJsonObject {
        // Each section is added only when its consent is eligible. With neither eligible, the
        // result is an empty object {}.
        ccpa?.consent?.takeIf { it.isWebConsentEligible() }?.let { consent ->
            putJsonObject("ccpa") {
                put("uuid", consent.uuid)
                put("webConsentPayload", consent.webConsentPayload)
            }
        }
        gdpr?.consent?.takeIf { it.isWebConsentEligible() }?.let { consent ->
            putJsonObject("gdpr") {
                put("uuid", consent.uuid)
                put("webConsentPayload", consent.webConsentPayload)
            }
        }
    }
}

/**
 * Builds the consent JSON object and wraps it in a JS snippet that posts it to the web view
 */
fun SPConsents.toWebViewJsString(): String {
    // The consent object is built once and embedded as a JSON literal, so the script carries a
    // snapshot of the consents at call time.
    val jsFunction =
        """
        window.postMessage({
            name: "sp.loadConsent",
            consent: ${toWebViewConsentsJsonObject()}
        }, "*")
    """.trimIndent()
    // Posts the consent right away and again on every sp.readyForConsent message, so a page that
    // starts listening late still receives it.
    return """
        $jsFunction
        window.addEventListener('message', (event) => {
            if (event && event.data && event.data.name === "sp.readyForConsent") {
                $jsFunction
            }
        })
    """.trimIndent()
}
