/*
 * Flow and value helpers for LoadingEvent.
 */
package de.obvovan.stern.utils.loading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

fun <T> Flow<LoadingEvent<T>>.completeAfterFirstResult(): Flow<LoadingEvent<T>> {
    return this.transformWhile {
        emit(it)
        // Emitting before this check means the first Result still passes downstream, and returning
        // false then ends the flow.
        it is LoadingEvent.Result<T> == false
    }
}

/**
 * Only Success is rebuilt, keeping reason and isLoading; the other states hold no data and pass
 * through unchanged.
 */
inline fun <T, R> LoadingEvent<T>.map(transform: (T) -> R): LoadingEvent<R> {
    return when (this) {
        is LoadingEvent.Loading -> this
        is LoadingEvent.Success -> LoadingEvent.Success(
            transform(data),
            reason = reason,
            isLoading = isLoading
        )
        is LoadingEvent.EmptySuccess -> this
        is LoadingEvent.Error -> this
    }
}
