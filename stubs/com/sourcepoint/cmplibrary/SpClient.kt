// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.SpClient), which no registry serves.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

/** Callbacks of the consent library, as the app implements them. */
interface SpClient {
    fun onUIReady(view: View)
    fun onAction(view: View, consentAction: ConsentAction): ConsentAction
    fun onUIFinished(view: View)
    fun onConsentReady(consent: SPConsents)
    fun onError(error: Throwable)
    fun onSpFinished(sPConsents: SPConsents)
    fun onNoIntentActivitiesFound(url: String)
    fun onMessageInactivityTimeout()
}
