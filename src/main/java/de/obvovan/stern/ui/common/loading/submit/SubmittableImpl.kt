/*
 * Runs the submit action each time submit is called and exposes its progress as a state flow. A
 * newer params value or a newer submit cancels the action that is still running.
 */
package de.obvovan.stern.ui.common.loading.submit

import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

internal class SubmittableImpl<P : Any, T>(
    params: Flow<P>,
    private val scope: CoroutineScope,
    started: SharingStarted,
    initialValue: SubmitLoadingState<T>,
    createSubmitEvents: (params: P) -> Flow<LoadingEvent<T>>,
) : Submittable<T> {

    /**
     * With no replay or buffer, a signal sent while nothing collects is lost, for example before
     * the lazily started state is first collected.
     */
    private val events = MutableSharedFlow<Unit>()

    /**
     * Each new params value starts again from the initial value, which clears earlier results.
     */
    private val state = params.transformLatest { value ->
        emitAll(
            events.transformLatest {
                emitAll(createSubmitEvents(value))
            }
                .aggregateEventsToSubmitLoadingState()
                .onStart { emit(initialValue) },
        )
    }.stateIn(scope, started, initialValue)

    override val flow: Flow<SubmitLoadingState<T>> = state

    override fun submit() {
        scope.launch {
            events.emit(Unit)
        }
    }
}
