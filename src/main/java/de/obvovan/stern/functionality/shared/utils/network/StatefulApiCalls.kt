package de.obvovan.stern.functionality.shared.utils.network

import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * This method is dedicated to keep track of the api call states.
 * It will produce a Flow which will emit the following changes of the [LoadingEvent]:
 * 1. Initially it will produce [LoadingEvent.Loading] which indicates that the api call started.
 * 2. After the [responseHandler] handled the response or an exception was thrown,
 *    it will emit the handled result or [LoadingEvent.Error] with the corresponding [ErrorReason]
 */
fun <T, R> statefulApiCall(
    responseHandler: ResponseHandler<T, R>,
    apiCallFun: suspend () -> Response<T>,
): Flow<LoadingEvent<R>> = flow {

    // Emitted before the call starts, so collectors can show progress even if the call throws at
    // once.
    emit(LoadingEvent.Loading)

    // The try covers both the call and the handler, so an exception from either becomes an Error
    // event.
    val result = try {
        val response = apiCallFun.invoke()
        responseHandler.handleResponse(response)
    } catch (exception: Exception) {

        // Connection, timeout, DNS and TLS handshake failures all map to NetworkConnection. Any
        // other exception keeps its message, which may be null.
        val errorReason = when (exception) {
            is ConnectException,
            is SocketTimeoutException,
            is UnknownHostException,
            is SSLHandshakeException,
            -> ErrorReason.NetworkConnection
            else -> {
                ErrorReason.Unspecified(exception.message)
            }
        }
        LoadingEvent.Error(errorReason)
    }

    emit(result)
}.distinctUntilChanged()

@JvmName("statefulTransformedApiCall")
fun <T, R> statefulTransformedApiCall(
    transform: suspend (T) -> R,
    tokenExpiredHandler: suspend () -> Unit = {},
    apiCallFun: suspend () -> Response<T>,
): Flow<LoadingEvent<R>> = statefulApiCall(
    responseHandler = DefaultResponseHandler(transform = transform, tokenExpiredHandler = tokenExpiredHandler),
    apiCallFun = apiCallFun,
)

/**
 * Inclusive bounds of the HTTP 5xx range, 500 to 599.
 */
const val SERVER_ERROR_STARTS = 500
const val SERVER_ERROR_ENDS = 599
const val SERVER_ERROR_UNAUTHORIZED = 401
const val SERVER_DELETE_SUCCESSFUL = 204
