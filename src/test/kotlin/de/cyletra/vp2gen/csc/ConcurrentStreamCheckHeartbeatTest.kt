package de.cyletra.vp2gen.csc

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerCoreApp
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckController
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckHeartbeatPlugin
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class ConcurrentStreamCheckHeartbeatTest {

    private class LocalEnvironment(private val baseUrl: String) : PlayerEnvironmentProvider {
        override val environment = PlayerEnvironment.PRODUCTION
        override val environmentFlow: StateFlow<PlayerEnvironment> = MutableStateFlow(environment)
        override fun setEnvironment(environment: PlayerEnvironment) = Unit
        override fun baseUrl(forSubdomain: String?): String = baseUrl
    }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/heartbeat" -> MockResponse().setResponseCode(403)
                "/start" -> MockResponse().setResponseCode(200)
                else -> MockResponse().setBody(
                    """{"concurrentStreamCheck":{"enable":true,"beatInterval":30,""" +
                        """"startUrl":"${url("/start")}","heartbeatUrl":"${url("/heartbeat")}"}}""",
                )
            }
        }
        start()
    }
    private val client = PlayerClient(clientIdentifier = "stern", appName = "stern")

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> onPlayer(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a heartbeat answered with a killed session stops the stream with max devices reached`() {
        val application = ApplicationProvider.getApplicationContext<PlayerTestApplication>()
        // The device is online: its active network is validated.
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) },
        )
        PlayerCoreInternalKoinContext.setKoinForTesting(
            koinApplication {
                androidContext(application)
                modules(
                    PlayerCoreInternalKoinModules.modules,
                    PlayerCoreInternalKoinModules.components,
                    module { single<PlayerEnvironmentProvider> { LocalEnvironment(server.url("/").toString()) } },
                )
            }.koin,
        )
        PlayerCoreApp.initialize(application, listOf(client))
        val errors = mutableListOf<PlayerCoreError>()
        PlayerApi.coreError.registerPlayerCoreErrorListener(PlayerCoreErrorListener { errors += it })
        onPlayer {
            PlayerPlayoutConfigurator()
                .withSession(PlayerSession("test-token"))
                .prepare(
                    PlayerConfig(
                        personalisationId = null,
                        userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                        client = client,
                        userAgentAppName = "stern",
                        isLoggedIn = true,
                    ),
                    listOf(VideoConfig(meta = Meta(id = "clip", duration = 60), manifests = listOf(Manifest(ManifestType.DashHd, listOf(Source(server.url("/clip.mpd").toString())))))),
                )
        }

        val controller = PlayerCoreKoinContext.koin.get<ConcurrentStreamCheckController>()
        onPlayer { controller.initialize("player-1").join() }
        val heartbeat = controller.pluginStore.filterIsInstance<ConcurrentStreamCheckHeartbeatPlugin>().single()
        onPlayer { heartbeat.onExecute(Tick(PlayerState()), emptyList()) }

        val request = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }.first { it.path == "/heartbeat" }
        assertEquals("test-token", request.getHeader("x-auth-token"))
        assertTrue(errors.single() is PlayerCoreError.MaxDevicesInAccountError)
    }
}
