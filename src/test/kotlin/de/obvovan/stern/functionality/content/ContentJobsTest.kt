/*
 * Exercises the content use cases against a mock web server, checking which endpoint each one
 * calls and how its answer is mapped: the discover, tab and plus feeds, the widget feed and its
 * error case, the offline refresh of settings and their pages, the bundled settings copy, the paid
 * barrier, the subscription toast and the ads configuration. Responses are queued in the order the
 * calls will be made, and path() takes the recorded requests in that same order. Flows are reduced
 * by result() to their first Data or Error, so loading states are skipped.
 */
package de.obvovan.stern.functionality.content

import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.data.OfflineDataRefresherImpl
import de.obvovan.stern.functionality.content.usecases.GetAdsConfigurationUseCase
import de.obvovan.stern.functionality.content.usecases.GetDiscoverContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetMySternContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetPaidBarrierUseCase
import de.obvovan.stern.functionality.content.usecases.GetSettingsUseCase
import de.obvovan.stern.functionality.content.usecases.GetSubscriptionToastUseCase
import de.obvovan.stern.functionality.content.usecases.GetTabContentUseCase
import de.obvovan.stern.functionality.content.usecases.GetWidgetContentUseCase
import de.obvovan.stern.functionality.content.usecases.RefreshOfflineDataUseCase
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.utils.loading.ResourceResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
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
class ContentJobsTest {

    /**
     * A fresh server and fixture are built for every test, since JUnit creates a new instance per
     * test method.
     */
    private val server = MockWebServer().apply { start() }
    private val graph = DataLayerFixture(server)
    private val dataSource = graph.contentDataSource()
    private val repository = ContentRepositoryImpl(dataSource)
    private val userState = GetUserInfoWithLoginStateUseCase(graph.userRepository)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Skips loading emissions and returns the first Data or Error, failing after 20 seconds.
     */
    private fun <T> Flow<ResourceResponse<T>>.result(): ResourceResponse<T> = runBlocking {
        withTimeout(20_000) { filter { it is ResourceResponse.Data || it is ResourceResponse.Error }.first() }
    }

    /**
     * Returns the path of the next recorded request, or null if none arrives within 5 seconds.
     */
    private fun path() = server.takeRequest(5, TimeUnit.SECONDS)?.path

    @Test
    fun discoverTabAndSternPlusContentComeFromTheirEndpoints() {
        // The three use cases each consume one copy of the same page, in call order.
        repeat(3) { server.enqueue(MockResponse().setBody(PAGE)) }

        assertTrue(GetDiscoverContentUseCase(repository, userState)(false).result() is ResourceResponse.Data)
        assertEquals("/api/content/discover", path())
        assertTrue(GetTabContentUseCase(repository, userState)(false).result() is ResourceResponse.Data)
        assertEquals("/api/content/content-tab", path())
        assertTrue(GetMySternContentUseCase(repository, userState)(false).result() is ResourceResponse.Data)
        assertEquals("/v1/content/stern-plus-tab", path())
    }

    @Test
    fun theWidgetFeedReportsAServerErrorAsAnErrorResponse() = runBlocking {
        server.enqueue(MockResponse().setBody(PAGE))
        // This use case returns a single response rather than a flow.
        val loaded = GetWidgetContentUseCase(repository)(false)
        assertEquals("/v1/content/widget-feed", path())
        assertEquals(1, (loaded as ResourceResponse.Data<Content>).value.content.size)

        server.enqueue(MockResponse().setResponseCode(500))
        // A new repository over a fresh data source, called with true, so the failed request
        // actually reaches the server; the 500 answer becomes an Error.
        val failed = GetWidgetContentUseCase(ContentRepositoryImpl(graph.contentDataSource()))(true)
        assertTrue(failed is ResourceResponse.Error)
    }

    @Test
    fun offlineRefreshStoresTheSettingsAndTheirPagesWhichTheSettingsThenShowWithTheAppVersionThatOpensTheDeveloperOptions() = runBlocking {
        server.enqueue(MockResponse().setBody(SETTINGS))
        server.enqueue(MockResponse().setBody(PAGE))

        RefreshOfflineDataUseCase(OfflineDataRefresherImpl(Dispatchers.IO, dataSource))()
        // The refresh may finish in the background, so this polls every 50 ms, for at most 10
        // seconds, until the settings file exists.
        withTimeout(10_000) { while (graph.fileSystem.files.getFile("settings") == null) delay(50) }

        assertEquals("/api/content/settings", path())
        // Only the page whose properties set localStorage to true is fetched; the other page is
        // never requested.
        assertEquals("/api/content/details?identifier=/impressum", path())
        val settings = GetSettingsUseCase(repository, userState, GetBuildInfoUseCase(BuildInfoProviderImpl()))().result()
        val appInfo = (settings as ResourceResponse.Data).value.content.last() as ContentData.AppInfo
        // The last settings element is the app info built from the build info provider.
        assertEquals("1.0.0-1", appInfo.appVersion)
        assertEquals(PlaceholderProperties.DevOptions, appInfo.properties)
    }

    @Test
    fun withoutARefreshTheSettingsComeFromTheBundledOfflineCopy() {
        val settings = GetSettingsUseCase(repository, userState, GetBuildInfoUseCase(BuildInfoProviderImpl()))().result()

        val content = (settings as ResourceResponse.Data).value.content
        assertTrue(content.first() is ContentData.Group)
        assertTrue(content.last() is ContentData.AppInfo)
        // No response is queued and the server counts no request, so the settings shown came from
        // the bundled copy.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun thePaidBarrierAndTheSubscriptionToastAreRead() {
        server.enqueue(MockResponse().setBody(PAID_BARRIER))
        server.enqueue(MockResponse().setBody(TOAST))

        val barrier = GetPaidBarrierUseCase(repository)(false, PaidBarrierVariant.Audio).result()
        val toast = GetSubscriptionToastUseCase(repository)(false).result()

        // The Audio variant becomes the last segment of the paid-barrier path.
        assertEquals("/v1/content/paid-barrier/audio", path())
        assertEquals(listOf("Alle Artikel"), (barrier as ResourceResponse.Data).value.standard.benefits)
        assertEquals("/v1/content/paid/subscription-toast", path())
        // The toast's subline is mapped from the subheadline field of the standard block.
        assertEquals("Jetzt lesen", (toast as ResourceResponse.Data).value.standard.subline)
    }

    @Test
    fun adsConfigurationMapsTheYieldlabBanners() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"settings":{"yieldlab":{"adBanners":[{"id":"123","name":"top"}]}}}"""))

        val configuration = withTimeout(20_000) { GetAdsConfigurationUseCase(repository)() }

        assertEquals("/v1/app-settings", path())
        // Each banner in the yieldlab list becomes an AdBanner with its id and name.
        assertEquals(listOf(AdBanner("123", "top")), configuration.yieldLab.adBanners)
    }

    private companion object {
        const val PAGE = """{"type":"index","main":[{"type":"text-element","contentHtml":"x"}]}"""
        /**
         * A settings page with one group of two page placeholders; only the first sets
         * localStorage.
         */
        const val SETTINGS = """{"type":"settings","main":[{"type":"group","items":[""" +
            """{"type":"placeholder","subType":"page","linkUrl":"/impressum","headline":"Impressum","properties":{"localStorage":true}},""" +
            """{"type":"placeholder","subType":"page","linkUrl":"/kontakt","headline":"Kontakt"}]}]}"""
        const val DESCRIPTION = """{"headline":"Plus","benefits":["Alle Artikel"]}"""
        /**
         * The same description is used for both the introduction and the standard variant.
         */
        const val PAID_BARRIER = """{"type":"paid-barrier","appProducts":{"android":[{"productId":"plus_monthly"}]},""" +
            """"appDescription":{"withIntroduction":$DESCRIPTION,"standard":$DESCRIPTION}}"""
        const val TOAST = """{"standard":{"headline":"Plus","subheadline":"Jetzt lesen","button":"Los"},""" +
            """"introduction":{"headline":"Plus","subheadline":"Gratis testen","button":"Los"},""" +
            """"product":{"id":"plus_monthly","type":"subs","basePlan":{"id":"monthly"}}}"""
    }
}
