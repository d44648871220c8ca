package de.obvovan.stern.utils.loading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

/**
 * Error events are thrown so retryWhen can resubscribe. The attempt count starts at 0, and the
 * default handlers never retry.
 */
fun <T> Flow<LoadingEvent<T>>.addRetryStrategy(
    errorCode500Handler: suspend (attempt: Long) -> Boolean = { false },
    otherExceptionsHandler: suspend (attempt: Long) -> Boolean = { false },
): Flow<LoadingEvent<T>> = onEach { response ->
    if (response is LoadingEvent.Error) throw response.reason
}
    .retryWhen { cause, attempt ->
        when (cause) {
            is ErrorReason.ServerError -> errorCode500Handler(attempt)
            else -> otherExceptionsHandler(attempt)
        }
    }.catch {
        // Once retrying stops, the last failure comes out as an Error event instead of being
        // thrown; a failure that is no ErrorReason becomes Unspecified with its message.
        emit(LoadingEvent.Error(it as? ErrorReason ?: ErrorReason.Unspecified(it.message)))
    }
