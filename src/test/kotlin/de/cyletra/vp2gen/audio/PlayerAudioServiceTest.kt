package de.cyletra.vp2gen.audio

import android.app.Notification
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerCoreApp
import de.cyletra.vp2gen.PlayerTestApplication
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerAudioServiceTest {

    private class LocalEnvironment(private val baseUrl: String) : PlayerEnvironmentProvider {
        override val environment = PlayerEnvironment.PRODUCTION
        override val environmentFlow: StateFlow<PlayerEnvironment> = MutableStateFlow(environment)
        override fun setEnvironment(environment: PlayerEnvironment) = Unit
        override fun baseUrl(forSubdomain: String?): String = baseUrl
    }

    private val server = MockWebServer().apply { start() }
    private val client = PlayerClient(clientIdentifier = "stern", appName = "stern")

    /** Runs [block] off the main thread while the test thread keeps the main looper going. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> onPlayer(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        idleUntil { result.isCompleted }
        return runBlocking { result.await() }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the audio service plays the prepared podcast in the foreground with its media session`() {
        val application = ApplicationProvider.getApplicationContext<PlayerTestApplication>()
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
        server.enqueue(MockResponse().setBody("{}"))
        val episode = VideoConfig(
            meta = Meta(id = "episode", title = "Episode 12", duration = 60),
            manifests = listOf(Manifest(ManifestType.Progressive, listOf(Source(server.url("/episode.mp3").toString())))),
            type = StreamType.PODCAST,
        )
        onPlayer {
            PlayerPlayoutConfigurator()
                .withAudioService(AudioServiceConfig(notificationChannelId = "audio"))
                .prepare(
                    PlayerConfig(
                        personalisationId = null,
                        userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                        client = client,
                        userAgentAppName = "stern",
                    ),
                    listOf(episode),
                )
        }

        val service = Robolectric.buildService(PlayerAudioService::class.java).create().startCommand(0, 1)
        idleUntil { PlayerApi.audio.isAudioServiceRunning }
        assertTrue(PlayerApi.audio.isAudioServiceRunning)
        assertTrue(service.get().mediaSession!!.isActive)
        // The player notification takes the service to the foreground, titled by the host app's media session config.
        idleUntil { shadowOf(service.get()).lastForegroundNotification != null }
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Episode 12", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        service.destroy()
        assertFalse(PlayerApi.audio.isAudioServiceRunning)
    }
}
