/*
 * Declares the Retrofit HTTP endpoints for content. Calls return Response, so non-2xx statuses
 * come back as values for the caller to inspect rather than as exceptions. Endpoints typed as
 * ResponseBody hand back the raw body for parsing elsewhere.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.teaser.api.ApiContent
import de.obvovan.stern.functionality.teaser.api.ApiContentResponse
import de.obvovan.stern.functionality.teaser.api.ApiPaidToastResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentApi {
    /**
     * Paths without a leading slash resolve relative to the base URL's path, while those starting
     * with "/" replace that path from the host root.
     */
    @GET("content/discover")
    suspend fun getDiscoverContent() : Response<ResponseBody>

    @GET("content/home")
    suspend fun getHomeContent() : Response<ResponseBody>

    @GET("content/content-tab")
    suspend fun getTabContent() : Response<ApiContentResponse>

    /**
     * encoded = true sends the identifier as given, so it must already be URL-encoded. This raw
     * variant and getContentDetail below call the same endpoint.
     */
    @GET("content/details")
    suspend fun getContentDetailBody(
        @Query(encoded = true, value = "identifier") linkUrl: String
    ) : Response<ResponseBody>

    @GET("content/details")
    suspend fun getContentDetail(
        @Query(encoded = true, value = "identifier") linkUrl: String
    ) : Response<ApiContentResponse>

    /**
     * The variant becomes a path segment; the overload below requests the barrier without one.
     */
    @GET("/v1/content/paid-barrier/{variant}")
    suspend fun getPaidBarrier(
        @Path("variant") variant: String
    ) : Response<ApiContent.ApiPaidBarrier>

    @GET("/v1/content/paid-barrier")
    suspend fun getPaidBarrier() : Response<ApiContent.ApiPaidBarrier>

    @GET("/v1/content/paid/subscription-toast")
    suspend fun getSubscriptionToast(): Response<ApiPaidToastResponse>

    @GET("/v1/content/widget-feed")
    suspend fun getWidgetContent(): Response<ApiContentResponse>

    @GET("/v1/content/teasers")
    suspend fun getBookmarkContent(
        @Query("contentIds") teasers: String
    ) : Response<ResponseBody>

    @GET("/v1/content/stern-plus-tab")
    suspend fun getMySternContent() : Response<ApiContentResponse>

    @GET("/v1/app-settings")
    suspend fun getAppSettings(): Response<ResponseBody>

    @GET("content/settings")
    suspend fun getSettingsContent(): Response<ResponseBody>
}
