/*
 * Folds a stream of loading events into refresh-aware states, starting from Initial.Loading. Until
 * the first Success, each event picks an Initial variant. After that the state stays Data: it
 * keeps the last data, and later events only change the error and loading flags.
 */
package de.obvovan.stern.ui.common.loading.refresh

import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.runningFold

private operator fun <T> RefreshLoadingState<T>.plus(event: LoadingEvent<T>): RefreshLoadingState<T> {
    return when (this) {
        is RefreshLoadingState.Initial -> {
            when (event) {
                is LoadingEvent.Error -> RefreshLoadingState.Initial.Error(event.reason)
                is LoadingEvent.Success -> RefreshLoadingState.Data(
                    event.data,
                    event.reason,
                    event.isLoading
                )

                is LoadingEvent.Loading -> RefreshLoadingState.Initial.Loading
                is LoadingEvent.EmptySuccess -> RefreshLoadingState.Initial.EmptyData
            }
        }

        is RefreshLoadingState.Data -> this.copy(
            data = if (event is LoadingEvent.Success) event.data else this.data,
            error = if (event is LoadingEvent.Error) event.reason else if (event is LoadingEvent.Success) event.reason else null,
            isLoading = event is LoadingEvent.Loading || (event is LoadingEvent.Success && event.isLoading)
        )
    }
}

fun <T> Flow<LoadingEvent<T>>.aggregateEventsToRefreshLoadingState(): Flow<RefreshLoadingState<T>> {
    // drop(1) removes the seed, so collectors see only states produced by real events.
    return runningFold(RefreshLoadingState.Initial.Loading as RefreshLoadingState<T>) { acc, value ->
        acc + value
    }.drop(1)
}
