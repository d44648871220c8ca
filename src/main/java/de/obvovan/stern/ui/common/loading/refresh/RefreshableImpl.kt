/*
 * Reruns the event source on every trigger and exposes the folded state as a StateFlow in the
 * given scope. A replayed trigger starts the first load, and transformLatest cancels a running
 * load when a new trigger arrives.
 */
package de.obvovan.stern.ui.common.loading.refresh

import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

internal class RefreshableImpl<T>(
    val scope: CoroutineScope,
    started: SharingStarted,
    initialValue: RefreshLoadingState<T>,
    createFlow: () -> Flow<LoadingEvent<T>>
) : Refreshable<T> {
    // Replays the latest trigger so the first collection starts loading
    val events = MutableSharedFlow<Unit>(replay = 1).also { it.tryEmit(Unit) }
    /**
     * The fold sits after transformLatest, so it spans all loads: after a refresh, earlier Data
     * stays and only its flags change.
     */
    val state = events.transformLatest {
        emitAll(createFlow())
    }.aggregateEventsToRefreshLoadingState().stateIn(scope, started, initialValue)

    override val flow: Flow<RefreshLoadingState<T>> get() = state

    override fun refresh() {
        // Emitting in a launched coroutine lets callers trigger a refresh without suspending.
        scope.launch {
            events.emit(Unit)
        }
    }
}
