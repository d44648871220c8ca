package de.cyletra.vp2gen.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Collects this [Flow] in the given [scope] on a new coroutine.
 * The [collector] lambda must be provided either as a trailing lambda or as a labeled argument.
 */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, collector: FlowCollector<T>) {
    // The returned job is discarded, so collection stops only when the scope is cancelled.
    scope.launch {
        collect(collector)
    }
}

/**
 * Emits the result of [deferred] once; the deferred is cancelled if the flow is cancelled.
 */
fun <T> flowFrom(deferred: Deferred<T>): Flow<T> = flow {
    try {
        emit(deferred.await())
    } catch (e: CancellationException) {
        deferred.cancel()
        throw e
    }
}
