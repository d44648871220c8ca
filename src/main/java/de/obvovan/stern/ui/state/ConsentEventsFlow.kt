/*
 * Turns a stream of consent states into main-screen events. Each collection wraps the downstream
 * collector in a ConsentEventsCollector, which emits one push-permission request for every consent
 * state received.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.consent.entities.ConsentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ConsentEventsFlow(
    private val upstream: Flow<ConsentState>
) : Flow<MainViewModel.Events> {
    override suspend fun collect(collector: FlowCollector<MainViewModel.Events>) {
        upstream.collect(ConsentEventsCollector(collector))
    }
}

internal fun Flow<ConsentState>.consentEventsFlow(): Flow<MainViewModel.Events> =
    ConsentEventsFlow(this)
