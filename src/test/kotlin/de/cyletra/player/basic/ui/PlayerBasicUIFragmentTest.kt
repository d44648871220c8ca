package de.cyletra.player.basic.ui

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.basic.ui.config.OnShareButtonClicked
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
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
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import de.obvovan.stern.localserver.LocalServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.google.android.exoplayer2.PlaybackException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class PlayerBasicUIFragmentTest {

    /** Points the player's config requests at the local server. */
    private class LocalEnvironment(private val baseUrl: String) : PlayerEnvironmentProvider {
        override val environment = PlayerEnvironment.PRODUCTION
        override val environmentFlow: StateFlow<PlayerEnvironment> = MutableStateFlow(environment)
        override fun setEnvironment(environment: PlayerEnvironment) = Unit
        override fun baseUrl(forSubdomain: String?): String = baseUrl
    }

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
    fun tearDown() = LocalServer.stop()

    @Test
    fun `the fragment in an activity builds the player for the prepared VOD and hands its configs to the UI`() {
        val base = "http://127.0.0.1:${LocalServer.start(0)}/"
        val application = ApplicationProvider.getApplicationContext<Application>()
        PlayerCoreInternalKoinContext.setKoinForTesting(
            koinApplication {
                androidContext(application)
                modules(
                    PlayerCoreInternalKoinModules.modules,
                    PlayerCoreInternalKoinModules.components,
                    module { single<PlayerEnvironmentProvider> { LocalEnvironment(base) } },
                )
            }.koin,
        )
        val client = PlayerClient(clientIdentifier = "rtldigitalnews", appName = "stern")
        PlayerBasicUIApp.initialize(application, listOf(client))
        val url = "${base}videos/clip.mpd"
        onPlayer {
            PlayerPlayoutConfigurator().prepare(
                PlayerConfig(
                    personalisationId = null,
                    userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                    client = client,
                    userAgentAppName = "stern",
                ),
                listOf(
                    VideoConfig(
                        meta = Meta(id = "clip", duration = 60),
                        manifests = listOf(Manifest(type = ManifestType.DashHd, sources = listOf(Source(url = url)))),
                    ),
                ),
            )
        }

        val share = PlayerBasicUIConfig.WithShareButton(object : OnShareButtonClicked {
            override fun onShareButtonClicked(context: android.content.Context) = Unit
        })
        val fragment = PlayerBasicUIFragment().apply { setPlayerUIConfigs(listOf(share)) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.playerView?.player?.currentMediaItem != null }

        // The player the glue built sits on the fragment's own PlayerView and holds the prepared VOD.
        val player = fragment.playerView?.player
        assertNotNull(player)
        assertEquals(url, player!!.currentMediaItem?.localConfiguration?.uri.toString())
        // Prepared: it asked the local server for the manifest, which has no such video (404).
        idleUntil { player.playerError != null }
        assertEquals(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, player.playerError?.errorCode)
        // The configs given to the fragment reach PlayerBasicUI through the config controller.
        assertEquals(listOf(share), PlayerBasicUIKoinContext.koin.get<PlayerBasicUiConfigProvider>().savedConfigsFlow.value)
    }
}
