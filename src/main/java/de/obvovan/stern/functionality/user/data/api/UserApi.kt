/*
 * Retrofit endpoints for the user account: purchase reporting, profile fetch, logout, password
 * login, sign-in method check and a two-step account migration. Each is a suspend function
 * returning the raw Response, so callers read the status and body themselves, and every endpoint
 * sends Cache-Control: no-cache. Migration takes two calls, start and then finish, and finish
 * carries a transaction id.
 */
package de.obvovan.stern.functionality.user.data.api

import de.obvovan.stern.functionality.user.data.api.model.ApiCheckUserResponse
import de.obvovan.stern.functionality.user.data.api.model.ApiMigrateStartResponse
import de.obvovan.stern.functionality.user.data.api.model.GetUserInfoResponse
import de.obvovan.stern.functionality.user.data.api.model.PurchaseBody
import de.obvovan.stern.functionality.user.data.api.model.UserBody
import de.obvovan.stern.functionality.user.data.api.model.UserCredentialsBody
import de.obvovan.stern.functionality.user.data.api.model.UserPasswordBody
import de.obvovan.stern.functionality.user.data.api.model.UserTokenBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {

    /**
     * Only the outcome matters here, since the body type is Unit; the purchase store turns a
     * failed response into an error.
     */
    @Headers("Cache-Control: no-cache")
    @POST("user/purchase/android")
    suspend fun processPurchase(
        @Body body: PurchaseBody,
    ): Response<Unit>

    /**
     * The profile body is mapped to UserInfo by the remote data source.
     */
    @GET("user/info")
    @Headers("Cache-Control: no-cache")
    suspend fun getUserInfo(): Response<GetUserInfoResponse>

    /**
     * The caller gets the bare Response and has to check success itself.
     */
    @POST("user/logout")
    @Headers("Cache-Control: no-cache")
    suspend fun logoutUser(): Response<Unit>

    /**
     * The login cookies come back as Set-Cookie headers, which CookiesInterceptor stores.
     */
    @POST("user/login")
    @Headers("Cache-Control: no-cache")
    suspend fun loginWithCredentials(@Body body: UserCredentialsBody): Response<Unit>

    /**
     * Tells how a user name signs in: with a password here, or through the DPV login page.
     */
    @POST("user/check")
    @Headers("Cache-Control: no-cache")
    suspend fun checkUser(@Body body: UserBody): Response<ApiCheckUserResponse>

    @POST("user/migrate/start")
    @Headers("Cache-Control: no-cache")
    suspend fun startMigration(@Body body: UserTokenBody): Response<ApiMigrateStartResponse>

    /**
     * The transaction id goes in the tid query parameter and the new password goes in the JSON
     * body.
     */
    @POST("user/migrate/finish")
    @Headers("Cache-Control: no-cache")
    suspend fun finishMigration(
        @Query("tid") transactionId: String,
        @Body body: UserPasswordBody,
    ): Response<Unit>
}
