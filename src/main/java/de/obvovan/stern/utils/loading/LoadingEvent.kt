/*
 * Models load states: Loading, then a Result that is Success, EmptySuccess, or Error holding an
 * ErrorReason.
 */
package de.obvovan.stern.utils.loading

sealed interface LoadingEvent<out T> {
    data object Loading : LoadingEvent<Nothing>

    sealed interface Result<out T> : LoadingEvent<T>

    /**
     * Data may come with a reason and while loading continues.
     */
    data class Success<out T>(val data: T, val reason: ErrorReason? = null, val isLoading: Boolean = false) : Result<T>

    data object EmptySuccess : Result<Nothing>

    @JvmInline
    value class Error(val reason: ErrorReason) : Result<Nothing>
}
