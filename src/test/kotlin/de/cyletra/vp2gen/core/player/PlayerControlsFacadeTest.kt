/*
 * Drives playback through the public controls facade, against the player the core builds for a
 * prepared one-item playlist, and checks that the built player uses CbcClock. Each call that
 * touches the player goes through host.onPlayer, which also hands back the block's result.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.core.player.error.CbcClock
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerControlsFacadeTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `PlayerApi controls drive the ExoPlayer the core builds for the prepared playlist`() {
        host.prepare(host.video("clip"))

        val player = host.onPlayer { PlayerCoreKoinContext.koin.get<PlayerController>().provideExoPlayer() }
        assertTrue(player.exoPlayer.clock is CbcClock)

        host.onPlayer {
            PlayerApi.controls.setSeekBackIncrement(7_000)
            PlayerApi.controls.play()
        }
        assertTrue(host.onPlayer { PlayerApi.controls.getPlayWhenReady() })
        // Read straight from the state flow's current value, so it reflects the play call made
        // above.
        assertTrue(PlayerApi.controls.getContentStateFlow().value.isPlaying)
        // Reads back the 7_000 ms set before play, which shows the setter reaches the same player.
        assertEquals(7_000L, host.onPlayer { PlayerApi.controls.getSeekBackIncrement() })

        host.onPlayer { PlayerApi.controls.pause() }
        assertFalse(host.onPlayer { PlayerApi.controls.getPlayWhenReady() })
    }
}
