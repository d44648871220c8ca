package de.selleza.analytics

import de.selleza.analytics.data.RefundTrackingParams
import de.selleza.analytics.data.TrackableTab

/**
 * Interface for tracking different Analytics in the App.
 */
interface AppAnalyticsTracker : PurchaseTracker {

    /**
     * Track an App open
     */
    fun trackAppOpen(coldStarted: Boolean)

    /**
     * Track an app open via a deeplink [url].
     */
    fun trackAppOpenedViaDeeplink(url: String)

    /**
     * Tracks a refund purchase.
     */
    fun trackRefund(params: RefundTrackingParams)

    /**
     * Tracks if login button for register user is clicked
     */
    fun trackRegisterClicked()

    /**
     * Tracks bottom navigation tab is clicked
     */
    fun trackTabClicked(tab: TrackableTab)

    /**
     * Updates the current tab
     */
    fun setCurrentTab(tab: TrackableTab)
}
