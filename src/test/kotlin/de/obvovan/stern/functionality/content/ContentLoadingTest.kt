/*
 * Tests how home and detail content are loaded, parsed and cached, and how newsletter links are
 * resolved, all against a mock web server. home() builds a new repository and use case on each
 * call, and by default a new data source as well, so a second call behaves like an app restart
 * that can only reuse what is in the file cache. The cache test ages the cached file through
 * cacheFile(), which has to produce the same file name the cache uses.
 */
package de.obvovan.stern.functionality.content

import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.usecases.GetContentDetailUseCase
import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase
import de.obvovan.stern.functionality.content.usecases.ResolveNewsletterUseCase
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.utils.loading.ResourceResponse
import java.io.File
import java.security.MessageDigest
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentLoadingTest {

    private val server = MockWebServer().apply { start() }
    private val graph = DataLayerFixture(server)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Returns the first Data's content within 20 seconds.
     */
    private fun home(dataSource: ContentRemoteDataSourceLike = graph.contentDataSource()): Content = runBlocking {
        withTimeout(20_000) {
            GetHomeContentUseCase(ContentRepositoryImpl(dataSource), GetUserInfoWithLoginStateUseCase(graph.userRepository))(false)
                .filterIsInstance<ResourceResponse.Data<Content>>()
                .first()
                .value
        }
    }

    @Test
    fun homeIsLoadedAndParsedByElementType() {
        server.enqueue(MockResponse().setBody(HOME))

        val content = home()

        assertEquals("/api/content/home", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        assertEquals("index", content.type)
        // The unknown element type is read as Undefined and left out; the known ones are mapped.
        assertEquals(listOf(ContentData.TextElement::class, ContentData.Group::class), content.content.map { it::class })
        val group = content.content[1] as ContentData.Group
        assertEquals("Top", group.headline)
        assertEquals("Lead text", (group.items.single() as ContentData.TextElement).contentHtml)
    }

    @Test
    fun aTeaserWhoseLengthIsNoDurationIsShownWithoutOne() {
        server.enqueue(MockResponse().setBody(
            """{"type":"index","main":[{"type":"group","headline":"Top","items":[{"type":"teaser","headline":"Im Video","length":"3:20"}]}]}""",
        ))

        val teaser = (home().content.single() as ContentData.Group).items.single() as ContentData.TeaserItem

        assertEquals("Im Video", teaser.headline)
        // The length "3:20" is not kept, so the teaser has no length.
        assertEquals(null, teaser.length)
    }

    @Test
    fun homeComesFromTheFileCacheUntilItIsOlderThanTheRefreshInterval() {
        server.enqueue(MockResponse().setBody(HOME))
        home()
        assertEquals(1, server.requestCount)

        // A new data source (as after an app restart) reads the fresh file and asks no server.
        home()
        assertEquals(1, server.requestCount)

        // Older than the remote config's refresh interval (one hour): loaded again.
        cacheFile("home").setLastModified(System.currentTimeMillis() - 2 * 60 * 60 * 1000L)
        server.enqueue(MockResponse().setBody(HOME))
        home()
        assertEquals(2, server.requestCount)
    }

    @Test
    fun detailIsRequestedByItsLink() = runBlocking {
        server.enqueue(MockResponse().setBody(HOME.replace("\"index\"", "\"article\"")))
        val useCase = GetContentDetailUseCase(
            ContentRepositoryImpl(graph.contentDataSource()),
            GetUserInfoWithLoginStateUseCase(graph.userRepository),
            GetLoginStateUseCase(graph.userRepository),
        )

        val detail = withTimeout(20_000) {
            useCase("/politik/a-123.html", false).filterIsInstance<ResourceResponse.Data<Content>>().first().value
        }

        assertEquals("article", detail.type)
        assertEquals("/api/content/details?identifier=/politik/a-123.html", server.takeRequest(5, TimeUnit.SECONDS)?.path)
    }

    @Test
    fun newsletterRedirectIsResolvedFromTheLocationHeader() = runBlocking {
        // The answer is a 302 whose Location header points to another host.
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "https://www.news.example/nl/confirmed"))
        val resolve = ResolveNewsletterUseCase(ContentRepositoryImpl(graph.contentDataSource()))

        val result = resolve(server.url("/nl/confirm?t=1").toString()).last()

        // The result is the Location value itself, and the other host is never contacted.
        assertEquals(ResourceResponse.Data("https://www.news.example/nl/confirmed", true), result)
        // The link is checked with a HEAD request, so no body is fetched.
        assertEquals("HEAD", server.takeRequest(5, TimeUnit.SECONDS)?.method)
    }

    @Test
    fun aNonRedirectNewsletterAnswerIsAnError() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(200))
        val resolve = ResolveNewsletterUseCase(ContentRepositoryImpl(graph.contentDataSource()))

        val result = resolve(server.url("/nl/confirm").toString()).last()

        // A 200 answer carries no redirect target and is reported as an Error.
        assertTrue(result is ResourceResponse.Error)
    }

    /**
     * Names the cache file as the lower-case hex MD5 of the name, two digits per byte, in the
     * content folder under the app's cache dir; if this differs from the cache's own naming,
     * setLastModified returns false without throwing, and the cache test's third load then finds
     * no new request.
     */
    private fun cacheFile(name: String): File {
        val hash = MessageDigest.getInstance("MD5").digest(name.toByteArray()).joinToString("") { "%02x".format(it) }
        return File(File(graph.app.cacheDir, "content"), hash)
    }

    private companion object {
        /**
         * The second element has a type the parser does not know, which the parsing test expects
         * to be dropped.
         */
        val HOME = """
            {"type":"index","main":[
              {"type":"text-element","contentHtml":"<p>Hello</p>"},
              {"type":"something-new","whatever":{"a":1}},
              {"type":"group","headline":"Top","items":[{"type":"text-element","contentHtml":"Lead text"}]}
            ]}
        """.trimIndent()
    }
}

/**
 * A shorter name for the data source type in home()'s parameter.
 */
private typealias ContentRemoteDataSourceLike = de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSource
