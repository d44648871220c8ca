package de.obvovan.stern.ui.state

import kotlinx.coroutines.flow.FlowCollector

// Every upstream signal is turned into a request to show the consent dialog
internal class EventsFlowCollector(
    private val downstream: FlowCollector<MainViewModel.Events>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The Unit carries no data; only the number of emissions matters.
        downstream.emit(MainViewModel.Events.ShowConsent)
    }
}
