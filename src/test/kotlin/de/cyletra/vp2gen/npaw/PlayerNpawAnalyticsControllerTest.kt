/*
 * Checks that an NPAW config given to the playout, together with the account code from the remote
 * config, reaches the NPAW plugin once the analytics controller is attached to the built player.
 * It also checks that the video adapter gets the first playlist item's id as content id and VoD as
 * playback type.
 */
package de.cyletra.vp2gen.npaw

import com.npaw.NpawPluginProvider
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerController
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerNpawAnalyticsControllerTest {

    private val host = PlayerTestHost(remoteConfig = """{"npawAnalytics":{"enable":true,"accountCode":"stern-acc"}}""")

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `the npaw config given to the playout reaches the NPAW adapter attached to the player, with the item's metadata`() {
        host.prepare(host.video("clip")) { withNpawConfig(PlayerNpawConfig(userId = "user-1", userState = "free")) }
        val koin = PlayerCoreKoinContext.koin
        val player = host.onPlayer { koin.get<PlayerController>().provideExoPlayer() }
        // Read back from the provider rather than reusing the config given to prepare, so the
        // assertions cover the path through the provider.
        val npawConfig = host.onPlayer { koin.get<PlayerNpawConfigProvider>().getNpawConfig() }!!
        val playlist = host.onPlayer { koin.get<PlayerVideoConfigProvider>().getPlaylist() }.map { it.videoConfig }
        val controller = koin.get<PlayerNpawAnalyticsController>()

        // Index 0 selects the only item, clip, whose id the assertions below expect as the
        // adapter's content id.
        host.onPlayer { controller.attachPlayer(player.exoPlayer, npawConfig, useOfflineMode = false, playlist, 0) }

        val plugin = NpawPluginProvider.getInstance()!!
        assertEquals("stern-acc", plugin.accountCode)
        assertEquals("user-1", plugin.options.userId)
        assertEquals("free", plugin.options.userType)
        val options = controller.npawVideoAdapter!!.options
        assertEquals("clip", options.contentId)
        assertEquals("VoD", options.contentPlaybackType)
    }
}
