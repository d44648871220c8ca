/*
 * Turns a Retrofit Response into a LoadingEvent result. A successful response with a body is
 * passed through transform; otherwise the status code picks an empty success or an error reason.
 */
package de.obvovan.stern.functionality.shared.utils.network

import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import org.json.JSONObject
import retrofit2.Response

open class DefaultResponseHandler<T, R>(
    val transform: suspend (T) -> R,
    private val tokenExpiredHandler: suspend () -> Unit = {},
) : ResponseHandler<T, R> {

    override suspend fun handleResponse(response: Response<T>): LoadingEvent.Result<R> {
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            LoadingEvent.Success(transform(body))
        } else if (response.isSuccessful && response.code() == 204) {
            // A 204 response carries no content; treat it as an empty success
            LoadingEvent.EmptySuccess
        } else {
            // tokenExpiredHandler is awaited before the error is returned, so every 401 triggers
            // it.
            if (response.code() == 401) {
                tokenExpiredHandler.invoke()
                LoadingEvent.Error(ErrorReason.UnauthorizedCredentialsError)
            } else if (response.code() in 500..599) {
                LoadingEvent.Error(ErrorReason.ServerError(""))
            } else {
                // Uses the "detail" field of the JSON error body when present. A non-JSON body or
                // a missing field, such as plain text on a 404, falls back to the default message.
                // A successful non-204 response with a null body also ends here.
                val message = response.errorBody()?.string()
                    ?.let { runCatching { JSONObject(it) }.getOrNull()?.takeIf { json -> json.has("detail") }?.getString("detail") }
                    ?: "API call was not successful or body was null"
                LoadingEvent.Error(ErrorReason.Unspecified(message))
            }
        }
    }
}
