/*
 * Checks what happens when a heartbeat is refused. The host's server answers /heartbeat with 403.
 * After one heartbeat is run directly on the plugin, the test expects the session token in the
 * request header. It also expects exactly one MaxDevicesInAccountError to reach the registered
 * core error listener.
 */
package de.cyletra.vp2gen.csc

import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckController
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckHeartbeatPlugin
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class ConcurrentStreamCheckHeartbeatTest {

    private val host = PlayerTestHost(
        remoteConfig = """{"concurrentStreamCheck":{"enable":true,"beatInterval":30,""" +
            """"startUrl":"{base}start","heartbeatUrl":"{base}heartbeat"}}""",
        answers = mapOf("/start" to ""),
        codes = mapOf("/heartbeat" to 403),
    )

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `a heartbeat answered with a killed session stops the stream with max devices reached`() {
        // Filled by the listener. The single() call below fails on zero errors as well as on more
        // than one.
        val errors = mutableListOf<PlayerCoreError>()
        PlayerApi.coreError.registerPlayerCoreErrorListener(PlayerCoreErrorListener { errors += it })
        host.onPlayer {
            PlayerPlayoutConfigurator()
                .withSession(PlayerSession("test-token"))
                .prepare(host.playerConfig().copy(isLoggedIn = true), listOf(host.video("clip")))
        }

        val controller = PlayerCoreKoinContext.koin.get<ConcurrentStreamCheckController>()
        host.onPlayer { controller.initialize("player-1").join() }
        // single() also checks that the controller holds exactly one heartbeat plugin.
        val heartbeat = controller.pluginStore.filterIsInstance<ConcurrentStreamCheckHeartbeatPlugin>().single()
        // Called directly, with a default tick and an empty result list, instead of through the
        // event manager.
        host.onPlayer { heartbeat.onExecute(Tick(PlayerState()), emptyList()) }

        // takeRequest returns null after a second without a request, which ends the sequence.
        // Earlier requests such as /start are skipped until /heartbeat shows up, and first throws
        // if none arrives.
        val request = generateSequence { host.server.takeRequest(1, TimeUnit.SECONDS) }.first { it.path == "/heartbeat" }
        assertEquals("test-token", request.getHeader("x-auth-token"))
        assertTrue(errors.single() is PlayerCoreError.MaxDevicesInAccountError)
    }
}
