/*
 * Decodes bookmark JSON for BookmarksRemoteDataSourceImpl using that instance's Moshi. Cache mode
 * reads the cached file, stores the result in the impl's bookmarks state and returns that state
 * object; the other mode decodes a network body into an ApiBookmarksResponse.
 */
package de.obvovan.stern.functionality.bookmarks.data.api

import de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksResponse
import de.obvovan.stern.functionality.bookmarks.data.api.model.toBookmark
import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import okhttp3.ResponseBody

/**
 * Callback used by [BookmarksRemoteDataSourceImpl]: mode 0 loads the cached bookmarks file into the
 * bookmarks state, any other mode parses a network response body.
 */
internal class BookmarksParser(val impl: BookmarksRemoteDataSourceImpl, private val mode: Int) : (Any?) -> Any? {

    /**
     * Each mode casts the input to its own type, so a wrong argument type throws
     * ClassCastException.
     */
    override fun invoke(input: Any?): Any? = when (mode) {
        0 -> readCachedBookmarks(input as BookmarksRemoteDataSourceImpl.BookmarksStoreKey)
        else -> parseNetworkResponse(input as ResponseBody)
    }

    @Suppress("UNUSED_PARAMETER")
    fun readCachedBookmarks(key: BookmarksRemoteDataSourceImpl.BookmarksStoreKey): Any {
        val bookmarksState = impl.bookmarksState
        val file = impl.fileSystem.cache.getFile("user_bookmarks")

        if (file != null) {
            val response = file.bufferedReader().use {
                impl.moshi.adapter(ApiBookmarksResponse::class.java).fromJson(it.readText())
            }
            if (response != null) {
                bookmarksState.value = response.toBookmark()
                return bookmarksState
            }
        }
        bookmarksState.value = Bookmark(
            items = emptyList()
        )
        return bookmarksState
    }

    fun parseNetworkResponse(data: ResponseBody): ApiBookmarksResponse {
        // A literal null body yields an empty item list, and both the stream and the reader close
        // on exit.
        data.source().inputStream().use { stream ->
            return stream.bufferedReader().use {
                impl.moshi.adapter(ApiBookmarksResponse::class.java).fromJson(it.readText())
            } ?: ApiBookmarksResponse(
                items = emptyList()
            )
        }
    }

}
