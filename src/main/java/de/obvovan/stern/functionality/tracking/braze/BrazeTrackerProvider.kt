/*
 * Joins VendorLibrary and BrazeTracker into one contract and adds a user id update.
 */
package de.obvovan.stern.functionality.tracking.braze

import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.selleza.analytics.braze.BrazeTracker

interface BrazeTrackerProvider : VendorLibrary, BrazeTracker {
    fun updateUserId(id: String?)
}
