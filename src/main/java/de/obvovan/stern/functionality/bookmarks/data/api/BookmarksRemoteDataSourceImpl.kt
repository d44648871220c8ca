/*
 * Keeps the user's bookmarks in a Store5 mutable store whose source of truth is an in-memory state
 * flow backed by a JSON file in the cache, and exposes reads, adds and removals as
 * ResourceResponse flows. Reads go through the fetcher, which loads the list from the bookmark
 * API, and the writer, which saves the list to the file and publishes it to the state flow. Adds
 * and removals first write the new list locally, then let the updater send the change to the
 * server. If the server fails, they write a corrected list back under the Rollback key. A handler
 * passed to the retry strategy wipes the store and calls the logout use case.
 */
package de.obvovan.stern.functionality.bookmarks.data.api

import com.squareup.moshi.Moshi

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksResponse
import de.obvovan.stern.functionality.bookmarks.data.api.model.BookmarkBody
import de.obvovan.stern.functionality.bookmarks.data.api.model.toApiBookmarksResponse
import de.obvovan.stern.functionality.bookmarks.data.api.model.toBookmark
import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import de.obvovan.stern.functionality.bookmarks.entities.BookmarksItem
import de.obvovan.stern.functionality.shared.utils.network.FileSystem
import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor
import de.obvovan.stern.functionality.shared.utils.network.addRetryStrategy
import de.obvovan.stern.functionality.shared.utils.network.mapToResourceResponse
import de.obvovan.stern.functionality.shared.utils.network.throwOnEmpty
import de.obvovan.stern.functionality.stern.api.MoshiQualifier
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.utils.loading.ResourceResponse

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

import org.mobilenativefoundation.store.core5.ExperimentalStoreApi
import org.mobilenativefoundation.store.store5.Converter
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.MutableStoreBuilder
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import org.mobilenativefoundation.store.store5.StoreWriteRequest
import org.mobilenativefoundation.store.store5.StoreWriteResponse
import org.mobilenativefoundation.store.store5.Updater
import org.mobilenativefoundation.store.store5.UpdaterResult
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import retrofit2.HttpException
import retrofit2.Response

@ExperimentalStoreApi
class BookmarksRemoteDataSourceImpl @Inject constructor(
    private val bookmarkApi: BookmarkApi,
    private val logoutUseCase: LogoutUseCase,
    internal val fileSystem: FileSystem,
    private val networkMonitor: NetworkMonitor,
    @param:MoshiQualifier @property:MoshiQualifier val moshi: Moshi,
) : BookmarksRemoteDataSource {

    private companion object {
        /**
         * Name of the cache file holding the serialized list. The writer overwrites it on each
         * write, and both delete paths remove it.
         */
        const val FILENAME_BOOKMARKS = "user_bookmarks"
    }

    /**
     * In-memory source of truth. The reader hands out this flow directly, so every stream sees
     * each value set by the writer or by the Clear delete. It starts as an empty list, so a reader
     * always has a value before any fetch.
     */
    internal val bookmarksState = MutableStateFlow(Bookmark(emptyList()))

    /**
     * The fetcher and the reader ignore the key, so all keys share one bookmark list. The
     * converter passes network responses through unchanged and turns written Bookmark values back
     * into ApiBookmarksResponse for the writer.
     */
    private val bookmarksStore = MutableStoreBuilder.from(
        fetcher = Fetcher.of { _: BookmarksStoreKey ->
            BookmarksParser(this, 1).parseNetworkResponse(bookmarkApi.getBookmarksPlain().throwOnEmpty())
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: BookmarksStoreKey -> bookmarksState },
            writer = { _, bookmarks ->
                val adapter = moshi.adapter(ApiBookmarksResponse::class.java)
                val json = adapter.toJson(bookmarks)
                fileSystem.cache.writeContent(
                    FILENAME_BOOKMARKS,
                    json.toByteArray(),
                )
                bookmarksState.value = bookmarks.toBookmark()
            },
            delete = { key ->
                if (key == BookmarksStoreKey.Clear) {
                    // Clear is the only key that removes anything. getFile may return null when
                    // nothing was cached, and the safe call then skips the delete.
                    fileSystem.cache.getFile(
                        FILENAME_BOOKMARKS,
                    )?.delete()
                    // Resetting the state pushes an empty list to every open stream, not only to
                    // the file.
                    bookmarksState.value = Bookmark(emptyList())
                }
            },
            deleteAll = {
                fileSystem.cache.getFile(
                    FILENAME_BOOKMARKS,
                )?.delete()
            },
        ),
        converter = Converter.Builder<ApiBookmarksResponse, ApiBookmarksResponse, Bookmark>()
            .fromNetworkToLocal { response -> response }
            .fromOutputToLocal { bookmarks -> bookmarks.toApiBookmarksResponse() }
            .build(),
    )
        .cachePolicy(
            MemoryPolicy.builder<BookmarksStoreKey, Bookmark>()
                .setMaxSize(1)
                .build(),
        )
        .build(
            updater = Updater.by(
                post = { key, _ ->
                    try {
                        // Only Add and Remove reach the server. throwIfRejected turns a non-2xx
                        // reply into an exception so it lands in the catch below.
                        when (key) {
                            is BookmarksStoreKey.Add -> bookmarkApi.addBookmarks(key.body).throwIfRejected()
                            is BookmarksStoreKey.Remove -> bookmarkApi.removeBookmarks(key.id).throwIfRejected()
                            // These keys change only the local list, so a Rollback write succeeds
                            // without a network call.
                            BookmarksStoreKey.Clear,
                            BookmarksStoreKey.Load,
                            is BookmarksStoreKey.Rollback,
                            -> Unit
                        }
                        // The success carries no server payload, and the list already written
                        // locally stays as it is.
                        UpdaterResult.Success.Untyped(Unit)
                    } catch (error: Exception) {
                        // Any exception, whether from the network or a rejected status, becomes an
                        // updater error. The write then returns StoreWriteResponse.Error, which
                        // triggers the caller's rollback.
                        UpdaterResult.Error.Exception(error)
                    }
                },
                onCompletion = null,
            ),
        )

    /**
     * Optimistically appends the bookmark, stamped with the current Date as a string, then reverts
     * it if the server call fails. The flow emits one response, taken from the write and mapped to
     * the read shape.
     */
    @OptIn(ExperimentalStoreApi::class)
    override fun addBookmark(id: String, paidCategories: List<String>): Flow<ResourceResponse<Unit>> = flow {
        val addKey = BookmarksStoreKey.Add(id, BookmarkBody(id, paidCategories))
        // This is read before the write, so the new list is the current list plus one item: with
        // [a, b] and id c, the write holds [a, b, c].
        val newItems = currentBookmarks().items +
            BookmarksItem(id, Date().toString())

        val addResponse = bookmarksStore.write(
            StoreWriteRequest.of(
                addKey,
                Bookmark(newItems),
            ),
        )
        // Undo the local change when the server rejects it.
        if (addResponse is StoreWriteResponse.Error) {
            // Reads the list again, which already includes the optimistic item, and drops every
            // entry with this id, so [a, b, c] with id c becomes [a, b].
            val rollbackItems = currentBookmarks().items.filter { it.contentId != id }
            // Rollback makes the updater skip the server, so this write only restores the local
            // copy. Its own result is not checked.
            bookmarksStore.write(
                StoreWriteRequest.of(BookmarksStoreKey.Rollback, Bookmark(rollbackItems)),
            )
        }
        // The emitted result is the original add result, so a failed add still reports its error
        // after the rollback.
        emit(addResponse.toStoreReadResponse())
    }
        .addRetryStrategy(networkMonitor, errorCode401Handler)
        .mapToResourceResponse()

    /**
     * refresh is passed to Store5's cached request. When it is true, the store also fetches from
     * the API instead of serving only what it holds.
     */
    @OptIn(ExperimentalStoreApi::class)
    override fun getBookmarks(refresh: Boolean): Flow<ResourceResponse<Bookmark>> =
        bookmarksStore.stream<Unit>(
            StoreReadRequest.cached(BookmarksStoreKey.Load, refresh),
        )
            .addRetryStrategy(networkMonitor, errorCode401Handler)
            .mapToResourceResponse()

    /**
     * Mirrors addBookmark: it removes the item locally, tries the server, and puts the item back
     * on failure.
     */
    @OptIn(ExperimentalStoreApi::class)
    override fun removeBookmark(id: String): Flow<ResourceResponse<Unit>> = flow {
        val currentBookmarks = currentBookmarks()
        // first throws NoSuchElementException when no bookmark has this id, so the flow fails
        // before anything is written.
        val removedItem = currentBookmarks.items.first { it.contentId == id }
        val removeResponse = bookmarksStore.write(
            StoreWriteRequest.of(
                BookmarksStoreKey.Remove(id),
                Bookmark(currentBookmarks.items.filter { it.contentId != id }),
            ),
        )
        // Put the removed item back when the server rejects the removal.
        if (removeResponse is StoreWriteResponse.Error) {
            // The item is appended rather than reinserted at its old index: removing b from [a, b,
            // c] and rolling back gives [a, c, b].
            val rollbackItems = currentBookmarks().items + removedItem
            bookmarksStore.write(
                StoreWriteRequest.of(BookmarksStoreKey.Rollback, Bookmark(rollbackItems)),
            )
        }
        emit(removeResponse.toStoreReadResponse())
    }
        .addRetryStrategy(networkMonitor, errorCode401Handler)
        .mapToResourceResponse()

    /**
     * All three public flows hand this to addRetryStrategy. It wipes the stored list before
     * calling the logout use case and always returns false.
     */
    private val errorCode401Handler: suspend (Long) -> Boolean = {
        cleanStore()
        logoutUseCase()
        false
    }

    private suspend fun cleanStore() {
        try {
            // Clear is the key the delete lambda acts on, so this removes the file and empties
            // bookmarksState.
            bookmarksStore.clear(BookmarksStoreKey.Clear)
            // fresh then asks the fetcher for the Load key, bypassing the emptied cache.
            bookmarksStore.fresh<BookmarksStoreKey, Bookmark, Unit>(BookmarksStoreKey.Load)
        } catch (error: Exception) {
            // Failures are only logged, so the handler still goes on to the logout call when
            // clearing or refetching fails.
            OneLogger.logger?.d(null, "cleanStore failed $error", false)
        }
    }

    /**
     * Returns the first real list from the store. Loading and NoNewData are skipped, and
     * requireData throws if the first remaining response is an error.
     */
    @OptIn(ExperimentalStoreApi::class)
    private suspend fun currentBookmarks(): Bookmark = bookmarksStore.stream<Unit>(
        StoreReadRequest.cached(BookmarksStoreKey.Load, refresh = false),
    )
        .filterNot { it is StoreReadResponse.Loading || it is StoreReadResponse.NoNewData }
        .first()
        .requireData()

    /**
     * A status outside 2xx is the server rejecting the change, so it fails the write like a failed
     * request does.
     */
    private fun <T> Response<T>.throwIfRejected(): Response<T> = also { if (!it.isSuccessful) throw HttpException(it) }

    /**
     * Maps a write result to a read response tagged as coming from the fetcher. This lets the
     * write flows pass through the same retry and ResourceResponse mapping as reads.
     */
    private fun StoreWriteResponse.toStoreReadResponse(): StoreReadResponse<Unit> =
        when (this) {
            is StoreWriteResponse.Error.Exception ->
                StoreReadResponse.Error.Exception(error, StoreReadResponseOrigin.Fetcher())
            is StoreWriteResponse.Error.Message ->
                StoreReadResponse.Error.Message(message, StoreReadResponseOrigin.Fetcher())
            is StoreWriteResponse.Success ->
                StoreReadResponse.Data(Unit, StoreReadResponseOrigin.Fetcher())
        }

    /**
     * Keys choose the action: Add and Remove pick the server call in the updater, Clear triggers
     * the delete, Load serves reads and refreshes, and Rollback writes locally only.
     */
    internal sealed class BookmarksStoreKey {
        data object Load : BookmarksStoreKey()
        data object Clear : BookmarksStoreKey()
        data object Rollback : BookmarksStoreKey()
        data class Add(val id: String, val body: BookmarkBody) : BookmarksStoreKey()
        data class Remove(val id: String) : BookmarksStoreKey()
    }
}
