/*
 * Wraps a boolean flow and passes on only its true values, so collectors see just the foreground
 * entries.
 */
package de.obvovan.stern.ui.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { isForeground -> if (isForeground) collector.emit(isForeground) }
    }
}
