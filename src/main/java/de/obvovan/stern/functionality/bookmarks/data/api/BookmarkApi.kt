/*
 * Retrofit interface for the user's bookmark list: it fetches the list as a raw body, adds a
 * bookmark by posting a body, and deletes one by content id.
 */
package de.obvovan.stern.functionality.bookmarks.data.api

import de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksItems
import de.obvovan.stern.functionality.bookmarks.data.api.model.BookmarkBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BookmarkApi {
    /**
     * Returns the body unparsed, so the caller decodes the JSON and must close the body.
     */
    @GET("user/bookmarks")
    suspend fun getBookmarksPlain(): Response<ResponseBody>

    @POST("user/bookmarks")
    suspend fun addBookmarks(@Body body: BookmarkBody): Response<ApiBookmarksItems>

    @DELETE("user/bookmarks/{contentId}")
    suspend fun removeBookmarks(@Path("contentId") contentId: String): Response<Unit>

}
