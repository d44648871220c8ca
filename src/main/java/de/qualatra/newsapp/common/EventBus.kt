/*
 * Every current collector of events receives what sendEvent emits, through a read-only view of one
 * shared flow.
 */
package de.qualatra.newsapp.common

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * simple event bus for signaling whats happening
 */
class EventBus : Bus {

    private val _events = MutableSharedFlow<AppEvent>()
    override val events: SharedFlow<AppEvent> = _events.asSharedFlow()

    override suspend fun sendEvent(event: AppEvent) {
        // Without replay or buffer, emit waits for all subscribers; with none, the event is
        // dropped.
        _events.emit(event)
    }
}
