/*
 * Tests OnePlusX and Contextual, two bidders that fetch targeting for a content URL and append the
 * answer to an ad call as custom targeting keys. Each test starts a local MockWebServer and points
 * AdaUtil.serverBaseUrl at it, so the bidders' requests land there with the remote host as the
 * first path segment. A test then gives a bidder its config, a content URL and a request, and
 * reads back the keys it appends to a fresh ad request. The bidders are single shared instances,
 * so what one test sets can still be in place in the next.
 */
package io.ixvalor.androidads.headerbidder

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.headerbidder.contextual.Contextual
import io.ixvalor.androidads.headerbidder.oneplusx.OnePlusX
import io.ixvalor.androidads.util.AdaUtil
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bidders that target the page's content: OnePlusX (with the TCF string) and Contextual. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContextBiddersTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Set before any bidder asks, since the asserted paths show the bidders build their URLs
        // on this base.
        AdaUtil.serverBaseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * A new builder per call, so the bundle holds only what the bidder appends now; an empty
     * bundle means it appended nothing.
     */
    private fun targeting(bidder: HeaderBidder) =
        AdManagerAdRequest.Builder().also { bidder.appendToAdCall(it, arrayListOf()) }.build().customTargeting

    /**
     * Polls up to 250 times at 20 ms, about five seconds, because the answer is handled
     * asynchronously; on timeout it returns quietly and the asserts after it fail instead.
     */
    private fun waitFor(bidder: HeaderBidder) {
        repeat(250) { if (bidder.answerReceived) return; Thread.sleep(20) }
    }

    @Test
    fun onePlusXAsksWithTheConsentStringAndAppendsSegmentsAndTopics() {
        OnePlusX.init(AdSlotManagerConfig(ApplicationProvider.getApplicationContext(), "/6499/example"))
        // Without a consent string nothing is asked.
        OnePlusX.setContentUrl("https://www.stern.de/politik/")
        OnePlusX.request()
        // A null after 200 ms shows that no request reached the server.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS))

        // MockWebServer answers queued responses in order, so the answer must be queued before
        // request() sends.
        server.enqueue(MockResponse().setBody("""{"s":["s1","s2"],"t":["t1"]}"""))
        OnePlusX.onConsentStringReceived("CPtcf")
        OnePlusX.request()

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/ixvalor.profiles.tagger.opecloud.com/v1/targeting", request.requestUrl!!.encodedPath)
        assertEquals("CPtcf", request.requestUrl!!.queryParameter("consent_string"))
        assertEquals("https://www.stern.de/politik/", request.requestUrl!!.queryParameter("url"))
        waitFor(OnePlusX)
        val targeting = targeting(OnePlusX)
        // The segment list s is joined with commas, s1 and s2 giving s1,s2; the topic list t
        // becomes clienttc.
        assertEquals("s1,s2", targeting.getString("clientseg"))
        assertEquals("t1", targeting.getString("clienttc"))
    }

    @Test
    fun contextualFetchesOncePerPageAndAppendsTheMainCategories() {
        server.enqueue(MockResponse().setBody("""{"categories":[{"code":"IAB1-2"},{"code":"IAB12"}]}"""))
        Contextual.init(AdSlotManagerConfig(ApplicationProvider.getApplicationContext(), "/6499/example"))
        Contextual.setContentUrl("https://www.stern.de/a.html")

        Contextual.request()
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.startsWith("/static.context-data.example/context/url/"))
        waitFor(Contextual)
        // Only the main category before a hyphen is kept: IAB1-2 gives IAB1, IAB12 stays, and the
        // two are joined as IAB1,IAB12.
        assertEquals("IAB1,IAB12", targeting(Contextual).getString("ctc"))

        // The same page asks no more.
        Contextual.request()
        // No second answer is queued; the null shows nothing was sent, and the next line shows the
        // first answer's keys still append.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS))
        assertFalse(targeting(Contextual).isEmpty)
    }

    @Test
    fun contextualAsksForANewPageAfterTheSamePageWasAskedAgain() {
        Contextual.init(AdSlotManagerConfig(ApplicationProvider.getApplicationContext(), "/6499/example"))
        Contextual.setContentUrl("https://www.stern.de/b.html")
        server.enqueue(MockResponse().setBody("""{"categories":[{"code":"IAB1"}]}"""))
        Contextual.evaluateRequest()
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        // Waits about five seconds at most for the first fetch to end; repeat has no early exit,
        // so once running is false the remaining turns pass without sleeping.
        repeat(250) { if (Contextual.running) Thread.sleep(20) }

        // The repeat for b.html comes first so the test shows it does not stop the later fetch for
        // c.html.
        Contextual.evaluateRequest()
        Contextual.setContentUrl("https://www.stern.de/c.html")
        server.enqueue(MockResponse().setBody("""{"categories":[{"code":"IAB2"}]}"""))
        Contextual.evaluateRequest()

        // A second request must reach the server, for the new page.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
    }
}
