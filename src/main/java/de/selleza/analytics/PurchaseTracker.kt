/*
 * Purchase tracking contract extended by both the screen and app tracker interfaces.
 */
package de.selleza.analytics

import de.selleza.analytics.data.SharedPurchaseTrackingParams

interface PurchaseTracker {
    /**
     * Track a purchase.
     */
    fun trackPurchase(params: SharedPurchaseTrackingParams)
}
