/*
 * Checks that PlayerNextVideoCountdownPlugin, run for a RequestNewPlaylistItemWindow event, puts
 * the videos its callback returns on the player. A PlayerTestHost, whose remote config enables
 * nextVideoCountdown, prepares one clip. The plugin's onExecute is then called on the player
 * thread. Afterwards both the PlayerApi playlist and the ExoPlayer's item count are read back.
 */
package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.RequestNewPlaylistItemWindow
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
class PlayerNextVideoCountdownPluginTest {

    private val host = PlayerTestHost(remoteConfig = """{"nextVideoCountdown":{"enable":true}}""")

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `when the next-item window opens, the countdown puts the callback's videos on the player`() {
        host.prepare(host.video("first"))
        val player = host.onPlayer { PlayerCoreKoinContext.koin.get<PlayerController>().provideExoPlayer() }
        val countdown = PlayerNextVideoCountdownPlugin({ listOf(host.video("next"), host.video("after")) })

        host.onPlayer { countdown.onExecute(RequestNewPlaylistItemWindow, emptyList()) }

        assertEquals(listOf("next", "after"), host.onPlayer { PlayerApi.playlist.getPlaylist() }.map { it.meta.id })
        // The count is 2, not 3. The first clip is gone, so the callback's videos replace the
        // playlist instead of being appended to it.
        assertEquals(2, host.onPlayer { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { player.mediaItemCount } })
    }
}
