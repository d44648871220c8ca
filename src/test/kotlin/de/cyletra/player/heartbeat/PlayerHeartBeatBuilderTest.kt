/*
 * Checks PlayerHeartBeatBuilder. With a heartbeat config and a strategy it builds one plugin, and
 * each run of that plugin sends a GET to the heartbeat base URL from the remote config with the
 * strategy's map as the query. Without withHeartbeat it builds no plugin.
 */
package de.cyletra.player.heartbeat

import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.heartbeat.model.PlayerHeartbeatConfig
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.ContentFinished
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerHeartBeatBuilderTest {

    /**
     * {base} becomes the test server address, so heartbeats land under /hb/.
     */
    private val host = PlayerTestHost(remoteConfig = """{"heartbeat":{"baseUrl":"{base}hb/"}}""")

    /** The app's query: the heartbeat number, the video id and the user status. */
    private val strategy = object : PlayerHeartbeatStrategy {
        // The expected query keeps this order of keys. userStatus?.value.toString() yields the
        // text null when no status is given.
        override fun createMap(
            heartbeatNumber: String, videoConfig: VideoConfig, videoUrl: String?,
            playerConfig: PlayerConfig, deviceType: PlayerHeartbeatDeviceType, userStatus: PlayerUserStatus?,
        ) = mutableMapOf("hb" to heartbeatNumber, "id" to videoConfig.meta.id, "us" to userStatus?.value.toString())
    }

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `each heartbeat run sends a numbered GET to the vod endpoint of the remote config`() {
        host.prepare(host.video("clip"))

        // The builder runs through onPlayer, off the main thread while the main looper is pumped.
        val plugins = host.onPlayer {
            PlayerHeartBeatBuilder()
                .withHeartbeat(PlayerHeartbeatConfig(PlayerUserStatus.FREE), strategy, eventStrategy = null)
                .build()
        }
        val heartbeat = plugins.single()
        // Each ContentFinished run sends one request; the first is numbered 1 and the second 2.
        repeat(2) { host.onPlayer { heartbeat.onExecute(ContentFinished, emptyList()) } }

        assertEquals(
            listOf("/hb/vt/hb.do?hb=1&id=clip&us=3", "/hb/vt/hb.do?hb=2&id=clip&us=3"),
            host.requests.filter { it.startsWith("/hb/") },
        )
    }

    @Test
    fun `without a strategy the builder makes no plugin`() {
        host.prepare(host.video("clip"))
        // Without withHeartbeat the builder has no strategy and returns an empty list.
        assertTrue(host.onPlayer { PlayerHeartBeatBuilder().build() }.isEmpty())
    }
}
