/*
 * Tests the bookmark data layer against a local mock web server: loading the logged-in reader's
 * list, clearing it when the session is rejected, rolling back an add the server refuses, deleting
 * on the server, and ordering bookmarked content newest first. Each test first fills the
 * repository's state through bookmarks(), then queues further responses that the server hands out
 * strictly in the order enqueued. The fixture graph supplies the cookie manager, user repository
 * and data sources, all pointed at the server, and the @Before step makes a reader logged in
 * before any request is made.
 */
package de.obvovan.stern.functionality.bookmarks

import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.bookmarks.data.AddBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.data.BookmarkRepositoryImpl
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksContentUseCase
import de.obvovan.stern.functionality.bookmarks.data.GetBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.data.RemoveBookmarksUseCase
import de.obvovan.stern.functionality.bookmarks.entities.BookmarksItem
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.user.entities.LoginType
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.utils.loading.ResourceResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookmarksTest {

    /**
     * The server is started while the instance is built, so the fixture below can read its URL;
     * tearDown shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }
    private val graph = DataLayerFixture(server)
    /**
     * A single repository serves every call within a test, so any list it holds from an earlier
     * load is what later reads in that test see.
     */
    private val repository = BookmarkRepositoryImpl(graph.bookmarksDataSource())

    @Before
    fun logIn() = runBlocking {
        // Before each test, cookies are set and user info is saved in the user repository, which
        // GetBookmarksUseCase receives.
        graph.cookieManager.updateUserCookies("short-1", "long-1", false)
        graph.userRepository.saveUserInfo(
            UserInfo("reader", true, false, LoginType.Plenigo, false, "active", emptyList(), "plenigo", "h-1", null),
        )
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Returns the first Data flagged fromFetcher, so any Data emitted earlier without that flag is
     * skipped; the 10-second timeout makes a flow that never delivers fail the test instead of
     * hanging it.
     */
    private fun bookmarks(): List<BookmarksItem> = runBlocking {
        withTimeout(10_000) {
            GetBookmarksUseCase(repository, graph.userRepository)(refresh = true)
                .filterIsInstance<ResourceResponse.Data<List<BookmarksItem>>>()
                .first { it.fromFetcher }
                .value
        }
    }

    @Test
    fun bookmarksAreLoadedForTheLoggedInUser() {
        server.enqueue(MockResponse().setBody(ITEMS))

        assertEquals(listOf("a", "b"), bookmarks().map { it.contentId })
        assertEquals("/api/user/bookmarks", server.takeRequest(5, TimeUnit.SECONDS)?.path)
    }

    @Test
    fun aRejectedSessionLeavesNoBookmarksOfTheReader() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody(ITEMS))
        bookmarks()
        // the refresh and the reload after clearing are rejected, then the logout goes through
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(200))

        // refresh = true makes the call reach the server, so the first queued 401 is consumed;
        // first with a predicate returns as soon as an Error appears.
        withTimeout(10_000) { repository.getBookmarks(true).first { it is ResourceResponse.Error } }

        // the reader's list empties; it times out while the previous reader's bookmarks stay
        withTimeout(10_000) {
            repository.getBookmarks(false).filterIsInstance<ResourceResponse.Data<de.obvovan.stern.functionality.bookmarks.entities.Bookmark>>()
                .first { it.value.items.isEmpty() }
        }
    }

    @Test
    fun aBookmarkTheServerRejectsIsRolledBack() = runBlocking {
        server.enqueue(MockResponse().setBody(ITEMS))
        bookmarks()
        // the write is tried twice (one retry on a server error), then given up
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(500))

        // last() waits for the use case's flow to finish, so both queued 500 answers have been
        // served by the time result is read.
        val result = withTimeout(10_000) { AddBookmarksUseCase(repository)("c", "plus").last() }

        assertTrue(result is ResourceResponse.Error)
        // The first recorded request is the initial bookmarks GET from bookmarks(); taking it here
        // lets the next take return the POST.
        server.takeRequest(5, TimeUnit.SECONDS)
        val post = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", post.method)
        // The request body carries the content id and the second argument as a one-element
        // paidCategories list.
        assertEquals("""{"contentId":"c","paidCategories":["plus"]}""", post.body.readUtf8())
        val current = repository.getBookmarks(false).filterIsInstance<ResourceResponse.Data<*>>().first()
        // Reading without refresh still returns a and b, so the failed add left no c in the held
        // list.
        assertEquals(listOf("a", "b"), (current.value as de.obvovan.stern.functionality.bookmarks.entities.Bookmark).items.map { it.contentId })
    }

    @Test
    fun aRemovedBookmarkIsDeletedOnTheServer() = runBlocking {
        server.enqueue(MockResponse().setBody(ITEMS))
        bookmarks()
        server.enqueue(MockResponse().setResponseCode(204))

        val result = withTimeout(10_000) { RemoveBookmarksUseCase(repository)("a").last() }

        assertEquals(ResourceResponse.Data(Unit, true), result)
        server.takeRequest(5, TimeUnit.SECONDS)
        // The content id is appended to the bookmarks path as the last segment of the DELETE.
        assertEquals("DELETE /api/user/bookmarks/a", server.takeRequest(5, TimeUnit.SECONDS)!!.let { "${it.method} ${it.path}" })
    }

    @Test
    fun bookmarkedContentIsRequestedNewestFirst() = runBlocking {
        server.enqueue(MockResponse().setBody(ITEMS))
        server.enqueue(MockResponse().setBody("""{"type":"bookmarks","main":[{"type":"text-element","contentHtml":"x"}]}"""))
        val useCase = GetBookmarksContentUseCase(repository, ContentRepositoryImpl(graph.contentDataSource()), graph.userRepository)

        val content = withTimeout(10_000) {
            useCase().filterIsInstance<ResourceResponse.Data<de.obvovan.stern.functionality.teaser.domain.Content>>()
                .first { it.value.content.isNotEmpty() }
        }

        assertEquals(1, content.value.content.size)
        server.takeRequest(5, TimeUnit.SECONDS)
        // In ITEMS, a comes before b, but b has the later createdAt, so the ids are requested as b
        // then a; the joining comma is URL-encoded as %2C.
        assertEquals("/v1/content/teasers?contentIds=b%2Ca", server.takeRequest(5, TimeUnit.SECONDS)?.path)
    }

    private companion object {
        /**
         * Two bookmarks listed in the opposite order to their createdAt values, which the ordering
         * test relies on.
         */
        const val ITEMS = """{"items":[{"contentId":"a","createdAt":"2024-01-01T10:00:00Z"},""" +
            """{"contentId":"b","createdAt":"2024-03-01T10:00:00Z"}]}"""
    }
}
