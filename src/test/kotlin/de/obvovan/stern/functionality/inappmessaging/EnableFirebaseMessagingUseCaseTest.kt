/*
 * Checks that switching in-app messaging off suppresses messages and stops automatic data
 * collection, and that switching it on reverses both.
 */
package de.obvovan.stern.functionality.inappmessaging

import com.google.firebase.Firebase
import com.google.firebase.inappmessaging.inAppMessaging
import org.junit.Assert.assertEquals
import org.junit.Test

class EnableFirebaseMessagingUseCaseTest {
    @Test
    fun switchingInAppMessagingOffSuppressesMessagesAndStopsCollection() {
        // Each call builds a new use case, so only Firebase's global state carries over.
        EnableFirebaseMessagingUseCase()(false)
        assertEquals(true to false, Firebase.inAppMessaging.areMessagesSuppressed to Firebase.inAppMessaging.isAutomaticDataCollectionEnabled)

        EnableFirebaseMessagingUseCase()(true)
        assertEquals(false to true, Firebase.inAppMessaging.areMessagesSuppressed to Firebase.inAppMessaging.isAutomaticDataCollectionEnabled)
    }
}
