/*
 * Declares the analytics contract: tracking-module setup from vendor consent, initialization,
 * VgWortEvent tracking and an app-backgrounding hook.
 */
package de.obvovan.stern.functionality.tracking.abstractions

import de.obvovan.stern.functionality.consent.entities.VendorsConsent
import de.obvovan.stern.functionality.tracking.entities.VgWortEvent

interface AnalyticsHelper {
    fun initTrackingModules(vendorsConsent: VendorsConsent)
    fun initialize()
    fun trackEvent(event: VgWortEvent)

    fun onAppToBackground()
}
