/*
 * Checks entitlement-based geoblocking. The remote config enables the VOD check, so each
 * isContentAllowed call asks the entitlement endpoint on the host's server once and follows its
 * isAllowed answer. The live stream check is left off, so it allows without any request.
 */
package de.cyletra.vp2gen.geoblocking

import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingApi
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
class PlayerGeoBlockingApiTest {

    /** The VOD entitlement check is switched on by the remote config; the live-stream check keeps its default (off). */
    private val host = PlayerTestHost(
        remoteConfig = """{"entitlement":{"vod":{"check":{"endpoint":"{base}check/movie/%s","enable":true}}}}""",
        answers = mapOf("/check/movie/blocked" to """{"isAllowed":false}""", "/check/movie/" to """{"isAllowed":true}"""),
    )

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `the entitlement service decides whether a VOD may play, and checks switched off allow without asking`() {
        host.prepare(host.video("clip"))
        val geoBlocking = PlayerCoreKoinContext.koin.get<PlayerGeoBlockingApi>()

        assertTrue(host.onPlayer { geoBlocking.isContentAllowed("clip") })
        assertFalse(host.onPlayer { geoBlocking.isContentAllowed("blocked") })
        // One request per VOD call, in call order.
        assertEquals(listOf("/check/movie/clip", "/check/movie/blocked"), host.requests.filter { it.startsWith("/check/") })

        assertTrue(host.onPlayer { geoBlocking.isLiveStreamAllowed("rtl") })
        // Still two, because the live stream call sent nothing.
        assertEquals(2, host.requests.count { it.startsWith("/check/") })
    }
}
