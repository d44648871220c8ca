/*
 * Turns Firebase In-App Messaging on or off as one unit.
 */
package de.obvovan.stern.functionality.inappmessaging

import com.google.firebase.Firebase
import com.google.firebase.inappmessaging.inAppMessaging
import javax.inject.Inject

class EnableFirebaseMessagingUseCase @Inject constructor() {
    operator fun invoke(enabled: Boolean) {
        Firebase.inAppMessaging.isAutomaticDataCollectionEnabled = enabled
        // Suppression is the inverse, so disabling stops data collection and hides messages
        // together.
        Firebase.inAppMessaging.setMessagesSuppressed(!enabled)
    }
}
