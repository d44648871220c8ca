package de.obvovan.stern.utils.loading

/**
 * The app's own form of a store read: each state says whether it came from the fetcher (network)
 * or from a cache. Error states keep what failed so callers can throw it again ([doThrow]).
 */
sealed class ResourceResponse<out T> {

    abstract val fromFetcher: Boolean

    data object Initial : ResourceResponse<Nothing>() {
        override val fromFetcher: Boolean = false
    }

    data class Loading(override val fromFetcher: Boolean) : ResourceResponse<Nothing>()

    data class Data<T>(val value: T, override val fromFetcher: Boolean) : ResourceResponse<T>()

    data class NoNewData(override val fromFetcher: Boolean) : ResourceResponse<Nothing>()

    sealed class Error : ResourceResponse<Nothing>() {

        data class Exception(val error: Throwable, override val fromFetcher: Boolean) : Error()

        data class Message(val message: String, override val fromFetcher: Boolean) : Error()

        data class Custom(val error: Any, override val fromFetcher: Boolean) : Error()
    }

    /**
     * The value of [Data]; an error is thrown again, any other state fails.
     */
    fun requireData(): T {
        return when (this) {
            is Data -> value
            is Error -> this.doThrow()
            else -> throw NullPointerException("there is no data in $this")
        }
    }

    fun throwIfError() {
        if (this is Error) doThrow()
    }

    fun errorMessageOrNull(): String? {
        return when (this) {
            is Error.Message -> message
            is Error.Exception -> error.message ?: "exception: ${error::class}"
            is Error.Custom -> "custom error: $error"
            else -> null
        }
    }

    fun dataOrNull(): T? = (this as? Data<T>)?.value

    @Suppress("UNCHECKED_CAST")
    fun <E> errorOrNull(): E? {
        return when (this) {
            is Error.Exception -> error as? E
            is Error.Custom -> error as? E
            else -> null
        }
    }
}
