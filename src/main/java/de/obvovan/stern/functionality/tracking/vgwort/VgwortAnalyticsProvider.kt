/*
 * Contract for a vendor library whose trackEvent call hands one VgWortEvent on for tracking.
 */
package de.obvovan.stern.functionality.tracking.vgwort

import de.obvovan.stern.functionality.consent.abstractions.VendorLibrary
import de.obvovan.stern.functionality.tracking.entities.VgWortEvent

interface VgwortAnalyticsProvider: VendorLibrary {
    fun trackEvent(trackingEvent: VgWortEvent)
}
