/*
 * Models each tracking action as a sealed family of commands, one per tracker backend, each
 * holding its payload and a method that hands it to the matching tracker. Callers match on the
 * subtype to pick the tracker. Braze and Firebase decide blocking by event name against a
 * blocklist, and the others use the base class's shouldBlock.
 */
package de.selleza.analytics

import de.selleza.analytics.adjust.AdjustTracker
import de.selleza.analytics.braze.BrazeTracker
import de.selleza.analytics.data.AdjustEventType
import de.selleza.analytics.data.BrazeEvent
import de.selleza.analytics.firebase.FirebaseTracker
import de.selleza.analytics.internal.EventNameBlocking
import de.selleza.analytics.nielsen.NielsenTracker
import de.selleza.analytics.vgwort.VGWortTracker

sealed class TrackingCommand : EventNameBlocking {

    data class Braze(
        val event: BrazeEvent,
    ) : TrackingCommand() {
        fun sendEvent(tracker: BrazeTracker) = tracker.sendEvent(event)

        /**
         * Only custom events are checked against the blocklist by name; purchase events are never
         * blocked.
         */
        override fun shouldBlock(blocklist: List<String>): Boolean =
            when (event) {
                is BrazeEvent.Custom -> blocklist.contains(event.name)
                is BrazeEvent.Purchase -> false
            }
    }

    data class Firebase(val eventName: String, val properties: Map<String, Any?>) : TrackingCommand() {
        fun sendEvent(tracker: FirebaseTracker) = tracker.sendEvent(eventName, properties)

        override fun shouldBlock(blocklist: List<String>): Boolean =
            blocklist.contains(eventName)
    }

    data class Adjust(val eventType: AdjustEventType) : TrackingCommand() {
        fun sendEvent(tracker: AdjustTracker) = tracker.sendEvent(eventType)
    }

    data class Nielsen(val metaData: Map<String, String>) : TrackingCommand() {
        fun loadMetaData(tracker: NielsenTracker) = tracker.loadMetadata(metaData)

        companion object {
            // A single shared Nielsen command whose metadata map is empty.
            val stop = Nielsen(emptyMap())
        }
    }

    data class VGWort(val publicKey: String) : TrackingCommand() {
        /**
         * Suspends, so it must be called from a coroutine.
         */
        suspend fun sendRequest(tracker: VGWortTracker) {
            tracker.request(publicKey)
        }
    }

    /**
     * Each command instance creates its own Never blocker; Adjust, Nielsen and VGWort don't
     * override shouldBlock, so they use this delegation.
     */
    val neverBlocker = EventNameBlocking.Never()
    override fun shouldBlock(blocklist: List<String>): Boolean =
        neverBlocker.shouldBlock(blocklist)
}
