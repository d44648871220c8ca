/*
 * Tests the concurrent stream check network calls against a MockWebServer, with a remote config
 * provider that always returns a config pointing start and heartbeat at that server. Each test
 * queues one response code and checks both the mapped result and what was sent. The start request
 * carries the token as a header and a JSON body with the token and the session key. A heartbeat
 * without a token is answered without a request.
 */
package de.cyletra.vp2gen.csc

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.ConcurrentStreamCheckConfig
import de.cyletra.player.core.model.playerconfig.PlayerClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// RemoteConfig's defaults read the player environment from the internal Koin context.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConcurrentStreamCheckNetworkDataSourceTest {

    /**
     * Started while the instance is built, so its urls exist for the config below. JUnit builds a
     * new instance for each test, so each test has its own server, which tearDown shuts down.
     */
    private val server = MockWebServer().apply { start() }

    private val config = ConcurrentStreamCheckConfig(
        enable = true,
        startUrl = server.url("/start").toString(),
        heartbeatUrl = server.url("/heartbeat").toString(),
    )

    private val dataSource = ConcurrentStreamCheckNetworkDataSource(
        clientProvider = CSCHttpClientProvider(OkHttpClient()),
        remoteConfigProvider = object : PlayerRemoteConfigProvider {
            // The RemoteConfig is built only when a call asks for it, which is after setUp has
            // started the internal Koin context its defaults need.
            override suspend fun getRemoteConfig() = RemoteConfig(concurrentStreamCheck = config)
            override fun getUrl(client: PlayerClient) = ""
        },
    )

    @Before
    fun setUp() = PlayerCoreInternalKoinContext.init(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `start posts token and session key and maps 402 to too many concurrent users`() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(402))

        val response = dataSource.start("token-1", "session-1")

        assertEquals(ConcurrentStreamCheckResponse.Error(StartError.TooManyConcurrentUsers), response)
        val request = server.takeRequest()
        assertEquals("/start", request.path)
        assertEquals("token-1", request.getHeader("x-auth-token"))
        assertEquals("""{"jwt":"token-1","sessionKey":"session-1"}""", request.body.readUtf8())
    }

    @Test
    fun `heartbeat maps 403 to a killed session and sends nothing without a token`() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(403))

        assertEquals(ConcurrentStreamCheckResponse.Error(HeartbeatError.KilledSession), dataSource.heartbeat("t", "s"))
        // Answered without a request, so the server's count stays at the one heartbeat sent with a
        // token.
        assertEquals(ConcurrentStreamCheckResponse.Error(HeartbeatError.MissingToken), dataSource.heartbeat(null, "s"))
        assertEquals(1, server.requestCount)
    }
}
