package de.cyletra.vp2gen.ui

import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.exception.PrepareFailedException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerPlayoutConfiguratorTest {

    private val host = PlayerTestHost(remoteConfig = """{"advertisement":{"adserver":"ads.test"}}""")

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `prepare fetches the remote config and hands the playlist to the player, and refuses live streams offline`() {
        host.onPlayer { PlayerPlayoutConfigurator().prepare(host.playerConfig(), listOf(host.video("first"), host.video("second")), 1) }

        assertEquals("/config/android/stern/phone?version=90.1.3", host.server.takeRequest(1, TimeUnit.SECONDS)?.path)
        assertEquals(listOf("first", "second"), host.onPlayer { PlayerApi.playlist.getPlaylist() }.map { it.meta.id })
        assertEquals(1, PlayerApi.playlist.currentPlaylistIndexFlow.value)

        // PlayerBuildValidator: an offline player refuses a live stream.
        try {
            host.onPlayer { PlayerPlayoutConfigurator().prepare(host.playerConfig(isOffline = true), listOf(host.video("live", StreamType.LIVE_STREAM))) }
            fail("prepare accepted a live stream for offline playback")
        } catch (e: PrepareFailedException) {
            assertTrue(e.reason is PrepareFailedException.Reasons.LiveStreamOffline)
        }
    }
}
