/*
 * Wraps a Boolean flow so collectors receive only its true values, filtered through
 * UserDragFilterCollector.
 */
package de.obvovan.stern.ui.teasers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDragFilterFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(UserDragFilterCollector(collector))
    }
}
