/*
 * Checks that the concurrent stream check keeps sending heartbeats on each beat interval, not just
 * once. A logged-in playout with a session token is prepared and the check controller is
 * initialized for one player id. Once the heartbeat plugin is registered, the test fires ticks
 * through the event manager while the player state says PLAYING, then counts the heartbeat
 * requests the host's server received.
 */
package de.cyletra.vp2gen.csc

import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckController
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckHeartbeatPlugin
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Its own class, so its own JVM: the player core keeps its first host's instances. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class ConcurrentStreamCheckHeartbeatIntervalTest {

    /**
     * {base} is filled with the host server's base url, so both endpoints reach that server, which
     * answers each with an empty body.
     */
    private val host = PlayerTestHost(
        remoteConfig = """{"concurrentStreamCheck":{"enable":true,"beatInterval":30,""" +
            """"startUrl":"{base}start","heartbeatUrl":"{base}heartbeat"}}""",
        answers = mapOf("/start" to "", "/heartbeat" to ""),
    )

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `the heartbeat is sent on every beat interval while the stream plays, not only the first`() {
        host.onPlayer {
            PlayerPlayoutConfigurator()
                .withSession(PlayerSession("test-token"))
                .prepare(host.playerConfig().copy(isLoggedIn = true), listOf(host.video("clip")))
        }
        val controller = PlayerCoreKoinContext.koin.get<ConcurrentStreamCheckController>()
        // join waits for initialization to finish before the test polls for the plugin's
        // registration.
        host.onPlayer { controller.initialize("player-1").join() }
        val events = PlayerCoreKoinContext.koin.get<PluginEventManager>()
        host.idleUntil { events.registeredPlugins.any { it.plugin is ConcurrentStreamCheckHeartbeatPlugin } }

        // 61 ticks while playing: with a beat interval of 30, the 31st and the 61st send a heartbeat.
        host.onPlayer {
            // Keeps the state writes and the event firing on the main dispatcher. Joining each
            // fired tick lets it be handled before the next one starts, so the heartbeat count is
            // deterministic.
            withContext(Dispatchers.Main) {
                repeat(61) {
                    // Set before every tick, because the tick itself carries a default
                    // PlayerState.
                    events.playerState = PlayerState(state = PlayerState.State.PLAYING)
                    events.fireEvent(Tick(PlayerState())).join()
                }
            }
        }

        assertEquals(2, host.requests.count { it == "/heartbeat" })
    }
}
