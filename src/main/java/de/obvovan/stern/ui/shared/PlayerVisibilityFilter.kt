/*
 * Wraps another collector and forwards only the (id, visible) pairs whose first element is
 * non-empty, dropping all others without signal.
 */
package de.obvovan.stern.ui.shared

import kotlinx.coroutines.flow.FlowCollector

internal class PlayerVisibilityFilter(
    private val collector: FlowCollector<Pair<String, Boolean>>
) : FlowCollector<Pair<String, Boolean>> {
    override suspend fun emit(value: Pair<String, Boolean>) {
        if (value.first.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
