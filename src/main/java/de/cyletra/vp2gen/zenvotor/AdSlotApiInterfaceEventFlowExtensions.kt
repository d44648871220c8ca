/*
 * Wraps the listener callbacks of a zenvotor ad slot in a cold Kotlin Flow.
 */
package de.cyletra.vp2gen.zenvotor

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import tv.zenvotor.smartclientcore.EVENT
import tv.zenvotor.smartclientcore.interfaces.AdEvent
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface

/**
 * Creates a flow which emits zenvotor [AdEvent]s of the initial [event] type.
 */
fun AdSlotAPIInterface.onEvent(event: EVENT): Flow<AdEvent> = callbackFlow {
    // trySend does not suspend; if the flow's buffer is full or closed, that event is dropped.
    val eventListener = addEventListener(
        event = event,
        listener = { triggeredEvent: AdEvent -> trySend(triggeredEvent) },
    )

    // Keeps the listener registered while the flow is collected and removes exactly this listener
    // once collection ends.
    awaitClose { removeEventListener(event = event, listener = eventListener) }
}
