/*
 * Contract for delivering one BrazeEvent at a time to Braze.
 */
package de.selleza.analytics.braze

import de.selleza.analytics.data.BrazeEvent

interface BrazeTracker {
    fun sendEvent(event: BrazeEvent)
}
