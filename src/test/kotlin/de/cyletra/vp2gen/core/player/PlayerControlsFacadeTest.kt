package de.cyletra.vp2gen.core.player

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.model.config.PlayerEnvironment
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
import de.cyletra.vp2gen.core.player.error.CbcClock
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerControlsFacadeTest {

    /** Points the player's config requests at the local test server. */
    private class LocalEnvironment(private val baseUrl: String) : PlayerEnvironmentProvider {
        override val environment = PlayerEnvironment.PRODUCTION
        override val environmentFlow: StateFlow<PlayerEnvironment> = MutableStateFlow(environment)
        override fun setEnvironment(environment: PlayerEnvironment) = Unit
        override fun baseUrl(forSubdomain: String?): String = baseUrl
    }

    private val server = MockWebServer()
    private val client = PlayerClient(clientIdentifier = "stern", appName = "stern")

    /** Runs [block] off the main thread while the test thread keeps the main looper going. */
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

    @Before
    fun setUp() {
        server.start()
        val application = ApplicationProvider.getApplicationContext<Application>()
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
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun `PlayerApi controls drive the ExoPlayer the core builds for the prepared playlist`() {
        server.enqueue(MockResponse().setBody("{}"))
        val video = VideoConfig(
            meta = Meta(id = "clip", duration = 60),
            manifests = listOf(Manifest(type = ManifestType.DashHd, sources = listOf(Source(url = server.url("/clip.mpd").toString())))),
        )
        onPlayer {
            PlayerPlayoutConfigurator().prepare(
                PlayerConfig(
                    personalisationId = null,
                    userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                    client = client,
                    userAgentAppName = "stern",
                ),
                listOf(video),
            )
        }

        val player = onPlayer { PlayerCoreKoinContext.koin.get<PlayerController>().provideExoPlayer() }
        assertTrue(player.exoPlayer.clock is CbcClock)

        onPlayer {
            PlayerApi.controls.setSeekBackIncrement(7_000)
            PlayerApi.controls.play()
        }
        assertTrue(onPlayer { PlayerApi.controls.getPlayWhenReady() })
        assertTrue(PlayerApi.controls.getContentStateFlow().value.isPlaying)
        assertEquals(7_000L, onPlayer { PlayerApi.controls.getSeekBackIncrement() })

        onPlayer { PlayerApi.controls.pause() }
        assertFalse(onPlayer { PlayerApi.controls.getPlayWhenReady() })
    }
}
