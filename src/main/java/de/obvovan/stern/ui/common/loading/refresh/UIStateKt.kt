/*
 * Converts resource responses into UI states and folds them, so data survives while the loading
 * and error fields change.
 */
@file:JvmName("UIStateKt")

package de.obvovan.stern.ui.common.loading.refresh

import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce

/**
 * The first state passes through as is, and each later state is merged into the running result
 * instead of replacing it.
 */
fun <T> Flow<UIState<T, ErrorReason>>.reduceUIState(): Flow<UIState<T, ErrorReason>> =
    runningReduce { previous, next ->
        when {
            next.isLoading -> previous.copy(isLoading = true, error = null)
            // Old data is kept next to the error, so stale content can still be shown.
            next.error != null -> previous.copy(isLoading = false, error = next.error)
            next.data != null -> previous.copy(
                data = next.data,
                isLoading = false,
                error = null
            )

            else -> previous
        }
    }

fun <T> Flow<ResourceResponse<T>>.resourceResponseToUIState(): Flow<UIState<T, ErrorReason>> =
    map {
        // Loading becomes a loading state only when fromFetcher is true; NoNewData gives an empty
        // state, which the reducer leaves unchanged.
        when (it) {
            is ResourceResponse.Data -> UIState(data = UIState.Value(value = it.value))
            is ResourceResponse.Loading -> UIState(isLoading = it.fromFetcher)
            is ResourceResponse.Error.Message -> UIState(
                error = ErrorReason.Unspecified(
                    errorMessage = it.message
                )
            )

            is ResourceResponse.Error.Exception -> UIState(
                error = ErrorReason.Unspecified(
                    errorMessage = it.errorMessageOrNull()
                )
            )

            is ResourceResponse.Error.Custom -> UIState(error = it.errorOrNull())
            is ResourceResponse.Initial -> UIState(isLoading = true)
            is ResourceResponse.NoNewData -> UIState()
        }
    }
