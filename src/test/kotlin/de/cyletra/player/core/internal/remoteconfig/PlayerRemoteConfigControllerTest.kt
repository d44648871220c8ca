/*
 * Tests the remote-config controller against a local MockWebServer. Each test builds a separate
 * Koin from the internal modules, swaps in an environment whose base URL is the server, and
 * installs it as the internal context. Responses are queued per test and served in order. The
 * assertions look at the request path, the parsed config, what PlayerPreferences stores per client
 * identifier, and the fallback to defaults when a fetch fails or cannot be parsed.
 */
package de.cyletra.player.core.internal.remoteconfig

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.model.Advertisement
import de.cyletra.player.core.internal.remoteconfig.model.Metrics
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerRemoteConfigControllerTest {

    /** Points the player's config requests at the local test server. */
    private class LocalEnvironment(private val baseUrl: String) : PlayerEnvironmentProvider {
        override val environment = PlayerEnvironment.PRODUCTION
        override val environmentFlow: StateFlow<PlayerEnvironment> = MutableStateFlow(environment)
        override fun setEnvironment(environment: PlayerEnvironment) = Unit
        /**
         * Every subdomain resolves to the same server address, so all config requests reach the
         * queued responses.
         */
        override fun baseUrl(forSubdomain: String?): String = baseUrl
    }

    private val server = MockWebServer()
    private val client = PlayerClient(clientIdentifier = "stern", appName = "stern")
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server.start()
        val application = ApplicationProvider.getApplicationContext<Application>()
        // koinApplication builds a Koin that is not started as the global one, so each test gets
        // its own singletons. The module listed last supplies the PlayerEnvironmentProvider in
        // place of the internal modules' one.
        koin = koinApplication {
            androidContext(application)
            modules(
                PlayerCoreInternalKoinModules.modules,
                PlayerCoreInternalKoinModules.components,
                module { single<PlayerEnvironmentProvider> { LocalEnvironment(server.url("/").toString()) } },
            )
        }.koin
        // Code that reaches the internal context through PlayerCoreInternalKoinContext now
        // resolves from these test modules.
        PlayerCoreInternalKoinContext.setKoinForTesting(koin)
    }

    @After
    fun tearDown() {
        // The test Koin stays set (closed): reports still running in the background must not
        // build the default context before it is initialised.
        koin.close()
        server.shutdown()
    }

    /**
     * getRemoteConfig() is called without a client, so a test sets a player config naming the
     * client before reading the config back.
     */
    private fun usePlayerConfigOf(client: PlayerClient) {
        koin.get<PlayerConfigProvider>().setPlayerConfig(
            PlayerConfig(
                personalisationId = null,
                userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                client = client,
                userAgentAppName = "stern",
            )
        )
    }

    @Test
    fun `without a cached config the controller fetches and parses the remote config`() = runBlocking {
        // One queued answer serves the single fetch the controller makes.
        server.enqueue(MockResponse().setBody("""{"advertisement":{"adserver":"ads.test","enablePreroll":false}}"""))
        val controller = koin.get<PlayerRemoteConfigController>()

        // Preferences hold nothing for this client yet, so this call fetches rather than updates.
        controller.fetchIfNotCachedUpdateOtherwise(client)
        usePlayerConfigOf(client)
        val config = koin.get<PlayerRemoteConfigProvider>().getRemoteConfig()

        // The expected path places the client identifier between /config/android/ and /phone.
        assertEquals("/config/android/stern/phone?version=90.1.3", server.takeRequest(1, TimeUnit.SECONDS)?.path)
        assertEquals("ads.test", config.advertisement.adserver)
        assertFalse(config.advertisement.enablePreroll)
        // The fetched config is also stored in PlayerPreferences under the client identifier.
        assertEquals("ads.test", koin.get<PlayerPreferences>().getRemoteConfig("stern")?.advertisement?.adserver)
    }

    @Test
    fun `a failed fetch stores nothing and the default config is used`() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        val controller = koin.get<PlayerRemoteConfigController>()

        controller.fetchIfNotCachedUpdateOtherwise(client)
        usePlayerConfigOf(client)

        assertNull(koin.get<PlayerPreferences>().getRemoteConfig("stern"))
        // With no stored or fetched config, the controller answers with a default RemoteConfig
        // whose advertisement equals a freshly built Advertisement().
        assertEquals(Advertisement(), controller.getRemoteConfig().advertisement)
    }

    @Test
    fun `an unparsable answer is not taken as a config`() = runBlocking {
        server.enqueue(MockResponse().setBody("<html>not json</html>"))
        val controller = koin.get<PlayerRemoteConfigController>()

        controller.fetchIfNotCachedUpdateOtherwise(client)

        // currentRemoteConfigs, keyed by client identifier, gets no entry for the unparsable
        // answer.
        assertNull(controller.currentRemoteConfigs["stern"])
    }

    @Test
    fun `prefetch refetches only the clients whose stored config enables it`() = runBlocking {
        val prefetched = PlayerClient(clientIdentifier = "prefetched", appName = "stern")
        val other = PlayerClient(clientIdentifier = "other", appName = "stern")
        val preferences = koin.get<PlayerPreferences>()
        // Only this stored config enables prefetch; the other one disables it.
        preferences.setRemoteConfig("prefetched", RemoteConfig(metrics = Metrics(isPrefetchEnabled = true)))
        preferences.setRemoteConfig("other", RemoteConfig(metrics = Metrics(isPrefetchEnabled = false)))
        server.enqueue(MockResponse().setBody("""{"advertisement":{"adserver":"fresh"}}"""))
        // A second answer is queued so that a wrong fetch for the other client would be served and
        // show up as a request.
        server.enqueue(MockResponse().setBody("""{"advertisement":{"adserver":"unexpected"}}"""))

        koin.get<PlayerRemoteConfigController>().prefetch(listOf(prefetched, other))

        // The fetch is expected within five seconds of prefetch being called.
        assertEquals("/config/android/prefetched/phone?version=90.1.3", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        // No second request arrives within half a second, so the other client was not fetched.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
        // The new config may be stored after the request was served, so the stored adserver is
        // polled every 20 ms for up to five seconds.
        val deadline = System.currentTimeMillis() + 5_000
        while (preferences.getRemoteConfig("prefetched")?.advertisement?.adserver != "fresh" &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(20)
        }
        assertEquals("fresh", preferences.getRemoteConfig("prefetched")?.advertisement?.adserver)
        // The other client's stored config is left as it was.
        assertTrue(preferences.getRemoteConfig("other")?.metrics?.isPrefetchEnabled == false)
    }
}
