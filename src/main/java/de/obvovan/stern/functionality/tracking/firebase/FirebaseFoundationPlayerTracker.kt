/*
 * Builds a player analytics builder backed by the app's FirebaseAnalytics instance. Consent is
 * checked on each create call, which returns null while the Firebase provider is disabled.
 */
package de.obvovan.stern.functionality.tracking.firebase

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import de.cyletra.player.googleAnalytics.GoogleAnalyticsBuilder
import javax.inject.Inject

class FirebaseFoundationPlayerTracker @Inject constructor(
    private val analyticsProvider: FirebaseAnalyticsProvider,
    private val context: Application
) {
    fun create() = if (analyticsProvider.isEnabled()) {
        GoogleAnalyticsBuilder(
            FirebaseAnalytics.getInstance(context)
        )
    } else {
        null
    }
}
