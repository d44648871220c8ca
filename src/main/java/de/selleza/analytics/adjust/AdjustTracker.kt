/*
 * Sends one built AdjustEventType; each implementation decides how it is delivered.
 */
package de.selleza.analytics.adjust

import de.selleza.analytics.data.AdjustEventType

interface AdjustTracker {
    fun sendEvent(eventType: AdjustEventType)
}
