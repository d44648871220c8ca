/*
 * Outcome of one check call: Success, or Error holding its error.
 */
package de.cyletra.vp2gen.csc

sealed interface ConcurrentStreamCheckResponse<out T> {
    /**
     * Nothing with covariant T lets this one object fit every response type.
     */
    data object Success : ConcurrentStreamCheckResponse<Nothing>
    data class Error<T : ConcurrentStreamCheckError>(val error: T) : ConcurrentStreamCheckResponse<T>
}
