/*
 * Checks that PlayerNielsenBuilder builds a NielsenHeartbeat plugin that fetches content metadata
 * from the endpoint named in the remote config when it runs with the INIT reason after preparing.
 * It does so only for the stream types listed as enabled there. Both cases share one host, so its
 * request list covers both.
 */
package de.cyletra.player.nielsen

import android.app.Activity
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.player.nielsen.plugin.NielsenHeartbeat
import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerNielsenBuilderTest {

    /** Nielsen is on for VOD; its endpoint answers with the mandatory VOD metadata. */
    private val host = PlayerTestHost(
        remoteConfig = """{"nielsen":{"licenseKey":"lk","clientId":"c1","enabledContentTypesForService":["vod"],
            "endpoint":"{base}nielsen/bypass"}}""",
        answers = mapOf("/nielsen/" to """{"nol_c0":"p0","nol_c2":"p2","nol_c9":"p9","nol_c10":"p10","nol_c12":"p12","nol_c18":"p18"}"""),
    )
    /**
     * A started Activity for the builder, which takes one.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = host.shutdown()

    private fun initNielsenFor(type: StreamType): NielsenHeartbeat {
        host.prepare(host.video("clip", type))
        // The builder's result is cast to NielsenHeartbeat to reach its state.
        val nielsen = host.onPlayer { PlayerNielsenBuilder(activity).withNielsen().build() } as NielsenHeartbeat
        // Runs the plugin as the core would after player-1 is prepared, with INIT as the only
        // reason.
        host.onPlayer { nielsen.onExecute(AfterPrepared("player-1"), listOf(NielsenHeartbeat.Reasons.INIT)) }
        return nielsen
    }

    @Test
    fun `withNielsen builds the heartbeat, which on init fetches the content metadata, for measured stream types only`() {
        val nielsen = initNielsenFor(StreamType.VOD)

        assertTrue(nielsen.initialised)
        assertEquals("p2", nielsen.nielsenContentMetadata?.getString("nol_c2"))
        val request = host.requests.single { it.startsWith("/nielsen/bypass?") }
        // The request itself is the failure message. Its query carries the video id, the license
        // key as app_id and the client id.
        assertTrue(request, request.contains("video_id=clip") && request.contains("app_id=lk") && request.contains("client_id=c1"))

        // A live stream is not measured for this service: the plugin leaves before init.
        val live = initNielsenFor(StreamType.LIVE_STREAM)
        assertFalse(live.initialised)
        // Still one request under /nielsen/: the live-stream plugin sent none.
        assertEquals(1, host.requests.count { it.startsWith("/nielsen/") })
    }
}
