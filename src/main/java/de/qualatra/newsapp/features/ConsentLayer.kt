/*
 * Bridges the app to the Sourcepoint consent library for GDPR and passes its results on to
 * Firebase and to WebViews. The class is itself the library's client, so the overridden callbacks
 * receive the library's events, and the library is built lazily on first use. The authId comes
 * from the delegated storage. It is used both when loading the message and in the cookie written
 * for baseUrl, so native and web consent share one identity. Callers drive the class through
 * resume, setupCookie, handlePageFinished, forceOpenGDPR and destroy.
 */
package de.qualatra.newsapp.features

import android.app.Activity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.ktx.Firebase
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.model.optimized.GCMStatus
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.logError

import org.json.JSONObject

class ConsentLayer private constructor(
    private val delegate: Activity,
    private val remoteConfig: Config,
    private val propertyId: Int,
    logicStorage: ConsentLayerLogicStorage
) : ConsentLayerStorage by logicStorage, SpClient {

    companion object {
        /**
         * Runs in each loaded page. If the page exposes the TCF API, it registers a listener and
         * forwards every successful event status to a JavaScript object named eventObserver, which
         * the WebView has to expose for the messages to arrive.
         */
        private const val eventListenerScript = """
     if (typeof window.__tcfapi !== "undefined") {
        window.__tcfapi("addEventListener", 2, (tcData, success) => {
            if (!success) {
			    return;
		    }
		    eventObserver.postMessage(tcData.eventStatus);
	    });
    }
    """

        /**
         * Create instance
         */
        fun init(activity: Activity, remoteConfig: Config, propertyId: Int): ConsentLayer {
            // Wires in a storage backed by the activity's shared preferences, which supplies
            // authId through delegation.
            return ConsentLayer(activity, remoteConfig, propertyId, ConsentLayerLogicStorage(activity))
        }
    }

    /**
     * Created on first access, so whichever of resume, forceOpenGDPR or destroy runs first builds
     * the library with this activity and this client.
     */
    private val spConsentLib by spConsentLibLazy {
        activity = this@ConsentLayer.delegate
        spClient = this@ConsentLayer

        config {
            accountId = 212
            propertyId = this@ConsentLayer.propertyId
            propertyName = delegate.packageName
            messLanguage = MessageLanguage.GERMAN
            +(CampaignType.GDPR to listOf("location" to "DE"))
        }
    }

    fun resume() {
        // Passing the stored authId ties the consent message to the same identity in every
        // session.
        spConsentLib.loadMessage(authId)
    }

    fun handlePageFinished(view: WebView) {
        environment.log("ConsentLayer handlePageFinished adding javascript listener to $view")
        // Must be called after each page finishes loading, since the listener lives only in the
        // current document.
        view.evaluateJavascript(eventListenerScript) {
            environment.log("ConsentLayer handlePageFinished javascript listener added, returned: $it")
        }
    }

    fun setupCookie(webView: WebView) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        // Shares authId with pages under baseUrl; flush then writes the cookie store to persistent
        // storage.
        cookieManager.setCookie(remoteConfig.baseUrl, "authId=$authId")
        cookieManager.flush()
        environment.log("ConsentLayer added cookie with authId: $authId")
    }

    fun destroy() {
        spConsentLib.dispose()
    }

    fun forceOpenGDPR() {
        spConsentLib.loadPrivacyManager("386016", PMTab.DEFAULT, CampaignType.GDPR)
    }

    override fun onError(error: Throwable) {
        environment.logError("ConsentLayer on error", error)
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("onMessageReady callback will be removed in favor of onUIReady. Currently this callback is disabled.")
    override fun onMessageReady(message: JSONObject) {
        // current implementation does not use the callback
        environment.log("ConsentLayer on Message Ready")
    }

    override fun onNativeMessageReady(
        message: MessageStructure,
        messageController: NativeMessageController
    ) {
        environment.log("ConsentLayer onNativeMessageReady")
    }

    override fun onNoIntentActivitiesFound(url: String) {
        environment.log("ConsentLayer onNoIntentActivitiesFound")
    }

    override fun onSpFinished(sPConsents: SPConsents) {
        environment.log("ConsentLayer onSpFinished")
        // Any status other than GRANTED, including missing GDPR consent, leads to DENIED analytics
        // storage.
        val googleConsentMode = sPConsents.gdpr?.consent?.googleConsentMode
        Firebase.analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to
                        if (googleConsentMode?.analyticsStorage == GCMStatus.GRANTED) FirebaseAnalytics.ConsentStatus.GRANTED
                        else FirebaseAnalytics.ConsentStatus.DENIED
            )
        )
    }

    override fun onConsentReady(consent: SPConsents) {
        environment.log("ConsentLayer on consent ready")
        // Consent is settled at this point, so in-app messages are allowed to show.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false)
    }

    override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
        environment.log("ConsentLayer on action $consentAction")
        // Returned unchanged so the library carries out the user's choice as given.
        return consentAction
    }

    override fun onUIFinished(view: View) {
        environment.log("ConsentLayer local client removing view")
        spConsentLib.removeView(view)
    }

    override fun onUIReady(view: View) {
        environment.log("ConsentLayer local client adding view")
        spConsentLib.showView(view)
    }
}
