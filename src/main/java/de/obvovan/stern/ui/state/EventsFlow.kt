/*
 * Maps each Unit signal from the upstream flow to a ShowConsent event by collecting the upstream
 * through an EventsFlowCollector wrapped around the downstream collector.
 */
package de.obvovan.stern.ui.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class EventsFlow(
    private val upstream: Flow<Unit>
) : Flow<MainViewModel.Events> {
    override suspend fun collect(collector: FlowCollector<MainViewModel.Events>) {
        upstream.collect(EventsFlowCollector(collector))
    }
}

internal fun Flow<Unit>.eventsFlow(): Flow<MainViewModel.Events> = EventsFlow(this)
