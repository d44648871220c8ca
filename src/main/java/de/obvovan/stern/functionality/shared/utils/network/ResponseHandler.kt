/*
 * Contract for turning a Retrofit Response into a LoadingEvent result, implemented by
 * DefaultResponseHandler.
 */
package de.obvovan.stern.functionality.shared.utils.network

import de.obvovan.stern.utils.loading.LoadingEvent
import retrofit2.Response

interface ResponseHandler<T, R> {
    suspend fun handleResponse(response: Response<T>): LoadingEvent.Result<R>
}
