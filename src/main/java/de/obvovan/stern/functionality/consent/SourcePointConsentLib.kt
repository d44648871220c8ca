/*
 * Wraps the Sourcepoint consent library for one activity: ConsentLibConfigurer sets up the
 * library, and loadMessage or loadPrivacyManager asks it for UI. LocalClient receives its
 * callbacks, shows and removes the library's views, and tracks whether one is on screen in
 * isUiVisible. It also forwards the final consents, or an empty fallback on error, to
 * AppConsentManager.
 */
package de.obvovan.stern.functionality.consent

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import dagger.hilt.android.scopes.ActivityScoped
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@ActivityScoped
class SourcePointConsentLib @Inject constructor(
    private val activity: FragmentActivity,
    private val consentManager: AppConsentManager,
    private val config: SourcePointConfig
) {
    /**
     * The builder setup lives in ConsentLibConfigurer, which reads the activity and config from
     * this instance.
     */
    private val lib by spConsentLibLazy(ConsentLibConfigurer(this))

    /**
     * It is true between onUIReady and onUIFinished or onError, and starts false so no message
     * counts as visible before the library shows one.
     */
    private val uiVisibleState = MutableStateFlow(false)
    val isUiVisible = uiVisibleState.asStateFlow()

    fun loadMessage() {
        lib.loadMessage()
    }

    fun loadPrivacyManager() {
        // Opens the GDPR privacy manager on the purposes tab, using the id from SourcePointConfig.
        lib.loadPrivacyManager(config.privacyManagerId, PMTab.PURPOSES, CampaignType.GDPR)
    }

    private inner class LocalClient : SpClient {
        override fun onMessageInactivityTimeout() {}

        override fun onConsentReady(consent: SPConsents) {}

        /**
         * On failure the UI flag is cleared and an empty SPConsents is passed on, so the consent
         * manager still receives a value when no real consent was obtained.
         */
        override fun onError(error: Throwable) {
            uiVisibleState.value = false
            consentManager.updateConsent(SPConsents())
        }


        /**
         * The flag goes false before the view from onUIReady is removed, so observers stop
         * treating the message as shown.
         */
        override fun onUIFinished(view: View) {
            uiVisibleState.value = false
            lib.removeView(view)
        }

        override fun onUIReady(view: View) {
            uiVisibleState.value = true
            lib.showView(view)
        }

        /**
         * onConsentReady is left empty, so only this callback and onError pass consents on.
         */
        override fun onSpFinished(sPConsents: SPConsents) {
            consentManager.updateConsent(sPConsents)
        }

        /**
         * Returns the action unchanged, so each user choice is handled as the library produced it.
         */
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            return consentAction
        }

        override fun onNoIntentActivitiesFound(url: String) {}
    }

    // Sets up the Sourcepoint library for the GDPR campaign of this activity.
    private class ConsentLibConfigurer(private val lib: SourcePointConsentLib) :
        (SpCmpBuilder) -> Unit {
        override fun invoke(builder: SpCmpBuilder) {
            builder.activity = lib.activity
            builder.spClient = lib.LocalClient()
            builder.config {
                // A back press does not close the message, so the user must answer it in the UI.
                dismissMessageOnBackPress = false
                accountId = lib.config.accountId
                propertyId = lib.config.propertyId
                propertyName = lib.config.propertyName
                messLanguage = MessageLanguage.GERMAN
                +CampaignType.GDPR
            }
        }
    }
}
