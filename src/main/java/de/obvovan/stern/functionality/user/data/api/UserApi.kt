package de.obvovan.stern.functionality.user.data.api

import de.obvovan.stern.functionality.user.data.api.model.GetUserInfoResponse
import de.obvovan.stern.functionality.user.data.api.model.PurchaseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every call bypasses HTTP caches so purchase results, user info and logout always reach the
 * server.
 */
internal interface UserApi {

    /**
     * Without no-cache, a cached reply could hide a failed or repeated purchase call.
     */
    @Headers("Cache-Control: no-cache")
    @POST("user/purchase/android")
    suspend fun processPurchase(
        @Body body: PurchaseBody,
    ): Response<Unit>

    @GET("user/info")
    @Headers("Cache-Control: no-cache")
    suspend fun getUserInfo(): Response<GetUserInfoResponse>

    @POST("user/logout")
    @Headers("Cache-Control: no-cache")
    suspend fun logoutUser(): Response<Unit>
}
