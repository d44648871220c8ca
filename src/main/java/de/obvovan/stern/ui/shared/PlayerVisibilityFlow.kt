/*
 * A flow that, when collected, collects its source through a PlayerVisibilityFilter, so downstream
 * collectors never receive pairs whose first element is empty.
 */
package de.obvovan.stern.ui.shared

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PlayerVisibilityFlow(
    private val source: Flow<Pair<String, Boolean>>
) : Flow<Pair<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Boolean>>) {
        source.collect(PlayerVisibilityFilter(collector))
    }
}
