package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.consent.entities.ConsentState
import kotlinx.coroutines.flow.FlowCollector

// Any consent state change leads to asking for the push permission
internal class ConsentEventsCollector(
    private val downstream: FlowCollector<MainViewModel.Events>
) : FlowCollector<ConsentState> {
    override suspend fun emit(value: ConsentState) {
        // This suspends until downstream takes the event, so a slow collector also slows
        // collection of consent states.
        downstream.emit(MainViewModel.Events.RequestPushPermission)
    }
}
