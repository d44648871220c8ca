/*
 * Converts a stream of loading events into submit states one for one, with an empty success going
 * back to Idle because Success must carry data.
 */
@file:JvmName("SubmitLoadingStateKt")

package de.obvovan.stern.ui.common.loading.submit

import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Loading and Error pass straight through, and Success keeps the event's data.
 */
fun <T> Flow<LoadingEvent<T>>.aggregateEventsToSubmitLoadingState(): Flow<SubmitLoadingState<T>> {
    return this.map { event ->
        when (event) {
            is LoadingEvent.Error -> SubmitLoadingState.Error(event.reason)
            is LoadingEvent.Loading -> SubmitLoadingState.Loading
            is LoadingEvent.Success -> SubmitLoadingState.Success(event.data)
            is LoadingEvent.EmptySuccess -> SubmitLoadingState.Idle
        }
    }
}
