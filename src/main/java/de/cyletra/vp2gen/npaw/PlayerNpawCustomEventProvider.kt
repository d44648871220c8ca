/*
 * Contract for sending one NPAW custom event through a non-suspending call.
 */
package de.cyletra.vp2gen.npaw

import de.cyletra.vp2gen.npaw.model.PlayerNpawCustomEvent

interface PlayerNpawCustomEventProvider {
    fun sendCustomEvent(customEvent: PlayerNpawCustomEvent)
}
