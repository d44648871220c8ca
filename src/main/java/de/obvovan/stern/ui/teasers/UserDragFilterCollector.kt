/*
 * Passes only true values downstream and drops false ones without emitting anything.
 */
package de.obvovan.stern.ui.teasers

import kotlinx.coroutines.flow.FlowCollector

class UserDragFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(action: Boolean) {
        if (action) {
            downstream.emit(action)
        }
    }
}
