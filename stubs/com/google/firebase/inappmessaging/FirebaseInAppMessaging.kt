// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), which no
// registry here serves: it keeps the listeners the app registers and shows no campaign messages.
package com.google.firebase.inappmessaging

import com.google.firebase.Firebase

class FirebaseInAppMessaging private constructor() {
    private val impressionListeners = mutableListOf<FirebaseInAppMessagingImpressionListener>()
    private val dismissListeners = mutableListOf<FirebaseInAppMessagingDismissListener>()
    private val clickListeners = mutableListOf<FirebaseInAppMessagingClickListener>()

    /** Whether the SDK may collect data; the app switches it with consent. */
    var isAutomaticDataCollectionEnabled: Boolean = true

    /** Suppressed messages are not shown (there are none to show here). */
    var areMessagesSuppressed: Boolean = false
        private set

    fun setMessagesSuppressed(suppressed: Boolean) {
        areMessagesSuppressed = suppressed
    }

    fun addImpressionListener(listener: FirebaseInAppMessagingImpressionListener) {
        impressionListeners.add(listener)
    }

    fun addDismissListener(listener: FirebaseInAppMessagingDismissListener) {
        dismissListeners.add(listener)
    }

    fun addClickListener(listener: FirebaseInAppMessagingClickListener) {
        clickListeners.add(listener)
    }

    fun removeImpressionListener(listener: FirebaseInAppMessagingImpressionListener) {
        impressionListeners.remove(listener)
    }

    fun removeDismissListener(listener: FirebaseInAppMessagingDismissListener) {
        dismissListeners.remove(listener)
    }

    fun removeClickListener(listener: FirebaseInAppMessagingClickListener) {
        clickListeners.remove(listener)
    }

    companion object {
        private val shared by lazy { FirebaseInAppMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = shared
    }
}

/** The Kotlin accessor `Firebase.inAppMessaging`. */
val Firebase.inAppMessaging: FirebaseInAppMessaging
    get() = FirebaseInAppMessaging.getInstance()
