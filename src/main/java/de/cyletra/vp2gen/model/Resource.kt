/*
 * Wraps a value with its load status, Success, Error or Loading, where each status may carry data
 * and a message.
 */
package de.cyletra.vp2gen.model

sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null
) {
    class Success<T>(data: T) : Resource<T>(data)
    /**
     * The message defaults to the throwable's message, so Error(e) carries e.message.
     */
    class Error<T>(val throwable: Throwable? = null, message: String? = throwable?.message, data: T? = null) : Resource<T>(data, message)
    class Loading<T>(data: T? = null) : Resource<T>(data)

    fun isError() = this is Error
    fun isLoading() = this is Loading
    fun isSuccess() = this is Success

    fun <R> map(transform: (T) -> R): Resource<R> {
        val newData = data?.let(transform)
        return when (this) {
            is Success -> newData?.let { Success(it) } ?: Loading()
            is Loading -> Loading(newData)
            is Error -> Error(throwable, message, newData)
        }
    }
}
