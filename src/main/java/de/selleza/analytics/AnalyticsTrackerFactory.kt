/*
 * Keeps one process-wide SharedAnalyticsTrackerFactory, built on the first initialize call from
 * the given Adjust, Braze, Firebase and Nielsen trackers plus a fixed PlatformConfig holding the
 * store affiliation, Adjust event tokens and Braze event names. initialize must run before
 * instance is read.
 */
package de.selleza.analytics

import android.content.Context
import de.selleza.analytics.adjust.AdjustEventTokens
import de.selleza.analytics.adjust.AdjustTracker
import de.selleza.analytics.braze.BrazeEventNames
import de.selleza.analytics.braze.BrazeTracker
import de.selleza.analytics.data.TrackableAffiliation
import de.selleza.analytics.firebase.FirebaseTracker
import de.selleza.analytics.nielsen.NielsenTracker

/**
 * Holds the shared [SharedAnalyticsTrackerFactory]
 */
object AnalyticsTrackerFactory {

    /**
     * Null until the first initialize call and only assigned there, so after that it never
     * changes.
     */
    private var sharedInstance: SharedAnalyticsTrackerFactory? = null

    val instance: SharedAnalyticsTrackerFactory
        get() {
            // checkNotNull throws IllegalStateException with this message if instance is read
            // before initialize.
            return checkNotNull(sharedInstance) {
                "AnalyticsTrackerFactory is not initialized!"
            }
        }

    fun initialize(
        context: Context,
        adjustTracker: AdjustTracker,
        brazeTracker: BrazeTracker,
        firebaseTracker: FirebaseTracker,
        nielsenTracker: NielsenTracker
    ) {
        // Later initialize calls do nothing, so the trackers and config from the first call stay
        // in use.
        if (sharedInstance == null) {
            val config = PlatformConfig(
                vcid = "c52",
                store = TrackableAffiliation("Google Store"),
                adjustEventTokens = AdjustEventTokens(
                    purchase = "ddjjvn",
                    paywallClicked = "5cmpq4"
                ),
                brazeEventNames = BrazeEventNames(
                    pageImpression = "android_page_impression",
                    beginCheckout = "android_begin_checkout",
                    purchase = "android_purchase"
                )
            )

            sharedInstance = SharedAnalyticsTrackerFactory(
                adjustTracker = adjustTracker,
                firebaseTracker = firebaseTracker,
                brazeTracker = brazeTracker,
                nielsenTracker = nielsenTracker,
                platformConfig = config,
            )
        }
    }
}
