/*
 * Tests the Metatron and Yieldlab bidders against a local MockWebServer. Each test queues a JSON
 * answer, runs the bidder's request, checks the URL it sent, then reads the custom targeting it
 * appends to a fresh ad request. setUp points AdaUtil.serverBaseUrl at the server and fixes the
 * Android id, so requests land on the mock and carry a known device id.
 */
package io.ixvalor.androidads.headerbidder

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.headerbidder.metatron.Metatron
import io.ixvalor.androidads.headerbidder.yieldlab.Yieldlab
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderBidderTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        AdaUtil.serverBaseUrl = server.url("/").toString()
        // Expected back as the device_id query parameter of Metatron's request.
        AndroidIdRetriever.androidId = "device-1"
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun targeting(bidder: HeaderBidder) =
        AdManagerAdRequest.Builder().also { bidder.appendToAdCall(it, arrayListOf()) }.build().customTargeting

    @Test
    fun metatronAsksItsServerThroughTheSettingAndAppendsTheSegments() {
        // j4 is empty, and the test expects no j4 key to be appended for it.
        server.enqueue(MockResponse().setBody("""{"seg":"a:b","tthc":"t1","j4":""}"""))

        Metatron.execute()

        // Without a timeout, takeRequest blocks until the request arrives.
        val request = server.takeRequest()
        assertTrue(request.path!!, request.path!!.startsWith("/te.technical-service.net/api?"))
        assertEquals("device-1", request.requestUrl!!.queryParameter("device_id"))
        val targeting = targeting(Metatron)
        // The colon-separated seg a:b is appended as ipte with commas, a,b.
        assertEquals("a,b", targeting.getString("ipte"))
        assertEquals("t1", targeting.getString("ipteid"))
        assertFalse(targeting.containsKey("j4"))
        assertTrue(Metatron.answerReceived)
    }

    @Test
    fun yieldlabBidGoesOnceToTheSlotOfItsPosition() {
        val config = AdSlotManagerConfig(ApplicationProvider.getApplicationContext(), "/6499/example")
            .setYieldlab(hashMapOf("mca" to "123"))
        Yieldlab.init(config)
        server.enqueue(MockResponse().setBody(
            """[{"id":"123","c.ylid":"3","ylp":"1,2,3","adsize":"300x250","c.partner":"p","c.ad":"ad1"}]"""
        ))

        Yieldlab.executeRequest("https://ad.yieldlab.net/yp/123")
        assertEquals("/ad.yieldlab.net/yp/123", server.takeRequest().path)

        // The targeting depends on currentAdPosition: at 0 no ylyp key is appended, at 1 the bid's
        // keys are.
        Yieldlab.currentAdPosition = 0
        assertNull(targeting(Yieldlab).getString("ylyp"))
        Yieldlab.currentAdPosition = 1
        val targeting = targeting(Yieldlab)
        assertEquals("123", targeting.getString("ylyp"))
        assertEquals("1,2", targeting.getString("ylpb"))
        // ylpv is the config key, mca, whose value 123 matches the bid's id.
        assertEquals("mca", targeting.getString("ylpv"))
        // A second append at the same position gives nothing, so a bid goes into one ad call only.
        assertTrue(targeting(Yieldlab).isEmpty)
    }

    @Test
    fun yieldlabSendsTheNetIdBesideTheConsentString() {
        Yieldlab.init(AdSlotManagerConfig(ApplicationProvider.getApplicationContext(), "/6499/example")
            .setYieldlab(hashMapOf("mca" to "123")))
        Yieldlab.onConsentStringReceived("CPtcf")
        Yieldlab.netId = "net-1"
        server.enqueue(MockResponse().setBody("[]"))

        Yieldlab.request()
        val url = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        // Cleared right after the request so the shared bidder carries no net id into other tests.
        Yieldlab.netId = ""

        assertEquals("CPtcf", url.queryParameter("gdpr_consent"))
        // The net id is sent in ids with the netid.de: prefix.
        assertEquals("netid.de:net-1", url.queryParameter("ids"))
    }
}
