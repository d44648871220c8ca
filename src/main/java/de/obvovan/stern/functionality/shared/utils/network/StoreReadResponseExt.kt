/*
 * Turns Store5 read streams into the app's own response types and parses JSON bodies with Moshi.
 * addRetryStrategy turns Error emissions into thrown exceptions so retryWhen can choose by HTTP
 * code. Once retrying stops, it converts the failure back into an Error.Exception and then maps it
 * to an Error.Custom carrying an ErrorReason. mapToResourceResponse is usually applied after
 * addRetryStrategy, so errors arrive already classified. throwOnEmpty and parseErrorBody give the
 * HTTP errors that this classification reads.
 */
package de.obvovan.stern.functionality.shared.utils.network

import com.squareup.moshi.Moshi
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import org.json.JSONObject
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import retrofit2.HttpException
import retrofit2.Response
import java.io.BufferedReader
import java.io.InputStream

/**
 * Reads the whole stream as UTF-8 text and closes it before returning. The result is null when the
 * adapter's fromJson yields null.
 */
inline fun <reified T> Moshi.parse(inputStream: InputStream): T? {
    return inputStream
        .bufferedReader(Charsets.UTF_8)
        .use { adapter(T::class.java).fromJson(it.readText()) }
}

/**
 * Closes the given reader after reading it completely.
 */
inline fun <reified T> Moshi.parse(bufferedReader: BufferedReader): T? {
    return bufferedReader.use {
        adapter(T::class.java).fromJson(it.readText())
    }
}

fun <T> Flow<StoreReadResponse<T>>.addRetryStrategy(
    networkMonitor: NetworkMonitor,
    errorCode401Handler: suspend (retryCount: Long) -> Boolean = { false },
    errorCode500Handler: suspend (retryCount: Long) -> Boolean = { retryCount -> retryCount < 1 },
    otherExceptionsHandler: suspend (retryCount: Long) -> Boolean = { false }
): Flow<StoreReadResponse<T>> {
    return this
        .onEach { streamContent ->
            if (streamContent is StoreReadResponse.Error) {
                // The thrown error stops collection so that retryWhen receives it as its cause.
                streamContent.throwIfError()
            }
        }
        .retryWhen { cause, attempt ->
            when (cause) {
                is HttpException -> when (cause.code()) {
                    // The attempt count starts at 0, and each retry collects the upstream flow
                    // again from the start.
                    401 -> errorCode401Handler(attempt)
                    // With the default handler, attempt 0 gives true and attempt 1 gives false, so
                    // a 500 is retried exactly once.
                    500 -> errorCode500Handler(attempt)
                    else -> false
                }

                else -> otherExceptionsHandler(attempt)
            }
        }
        .catch { throwable ->
            // this block catches the errors thrown above for StoreReadResponse.Error objects
            // emitted from store, once the "retryWhen" block stops retrying
            emit(
                StoreReadResponse.Error.Exception(
                    error = throwable,
                    origin = StoreReadResponseOrigin.Fetcher()
                )
            )
        }
        .mapLatest { storeResponse ->
            // "Error.Exception.error" instances emitted at this point and further along in the
            // stream need to map to "ErrorReason" content here
            if (storeResponse is StoreReadResponse.Error.Exception) {
                // The branches are checked in order, so going offline gives NetworkConnection even
                // when the cause is an HttpException.
                when {
                    networkMonitor.isNetworkAvailable().not() -> {
                        StoreReadResponse.Error.Custom(ErrorReason.NetworkConnection, storeResponse.origin)
                    }

                    storeResponse.error is HttpException -> {
                        val httpError = storeResponse.error as HttpException
                        when (httpError.code()) {
                            // Only an exact 500 is retried above, but any status from 500 to 599
                            // maps to ServerError. For example, a 503 fails at once as
                            // ServerError.
                            401 -> StoreReadResponse.Error.Custom(ErrorReason.UnauthorizedCredentialsError, storeResponse.origin)
                            in 500..599 -> StoreReadResponse.Error.Custom(ErrorReason.ServerError(httpError.parseErrorBody()), storeResponse.origin)
                            else -> StoreReadResponse.Error.Custom(ErrorReason.Unspecified(httpError.parseErrorBody()), storeResponse.origin)
                        }
                    }

                    else -> {
                        // Covers non-HTTP failures and uses the Store error message, which may be
                        // null.
                        StoreReadResponse.Error.Custom(
                            ErrorReason.Unspecified(storeResponse.errorMessageOrNull()),
                            storeResponse.origin
                        )
                    }
                }
            } else {
                // Data, Loading and other non-exception responses pass through unchanged,
                // including errors that are already Custom.
                storeResponse
            }
        }
}

/**
 * fromFetcher is true only for the Fetcher origin, so cache responses report false.
 */
fun <T> Flow<StoreReadResponse<T>>.mapToResourceResponse(): Flow<ResourceResponse<T>> = map { storeReadResponse ->
    val isFromFetcher = storeReadResponse.origin is StoreReadResponseOrigin.Fetcher
    when (storeReadResponse) {
        is StoreReadResponse.Data -> ResourceResponse.Data(
            value = storeReadResponse.value,
            fromFetcher = isFromFetcher
        )

        is StoreReadResponse.Error.Custom<*> -> ResourceResponse.Error.Custom(
            error = storeReadResponse.error,
            fromFetcher = isFromFetcher
        )

        is StoreReadResponse.Error.Exception -> ResourceResponse.Error.Exception(
            error = storeReadResponse.error,
            fromFetcher = isFromFetcher
        )

        is StoreReadResponse.Error.Message -> ResourceResponse.Error.Message(
            message = storeReadResponse.message,
            fromFetcher = isFromFetcher
        )

        // Initial has no origin flag to carry.
        StoreReadResponse.Initial -> ResourceResponse.Initial

        is StoreReadResponse.Loading -> ResourceResponse.Loading(fromFetcher = isFromFetcher)

        is StoreReadResponse.NoNewData -> ResourceResponse.NoNewData(fromFetcher = isFromFetcher)
    }
}

/**
 * Attempts extracting a human-readable error message from a HTTP error by trying to read its body
 * as a JSON with a `detail` field. If that isn't possible, this falls back to
 * the HTTP status message instead.
 */
private fun HttpException.parseErrorBody(): String? {
    // For a body of {"detail":"Expired"} this returns "Expired". A body that is not JSON, or JSON
    // without detail, gives null and falls back to the status message.
    return this.response()?.errorBody()?.string()?.let { errorBodyString ->
        runCatching { JSONObject(errorBodyString) }
            .getOrNull()
            ?.takeIf { it.has("detail") }
            ?.getString("detail")
    } ?: this.message()
}

/**
 * Turns a failed response or a missing body into an HttpException, so addRetryStrategy can
 * classify it.
 */
fun <T : Any> Response<T>.throwOnEmpty(): T {
    val body = body()
    // A successful 204 with no body also throws here. Its code is neither 401 nor 500, so it is
    // not retried and maps to Unspecified.
    if (!isSuccessful || body == null) {
        throw HttpException(this)
    }

    return body
}
