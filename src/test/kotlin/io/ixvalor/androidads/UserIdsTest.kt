/*
 * Checks two identifier submissions of the ad SDK against a MockWebServer. Before each test,
 * AdaUtil.serverBaseUrl is pointed at that server, and the network client and ConsentManager are
 * set up on the application context. The netId test expects a single POST even though request is
 * called twice, carrying the first call's id; the hashed-email test checks the path and query
 * parameters of its POST.
 */
package io.ixvalor.androidads

import androidx.test.core.app.ApplicationProvider
import io.ixvalor.androidads.consent.ConsentManager
import io.ixvalor.androidads.hem.Hem
import io.ixvalor.androidads.netid.AdaNetId
import io.ixvalor.androidads.util.AdaNetworkClient
import io.ixvalor.androidads.util.AdaUtil
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserIdsTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Every request path asserted below starts after this base URL.
        AdaUtil.serverBaseUrl = server.url("/").toString()
        AdaNetworkClient.setUp(ApplicationProvider.getApplicationContext())
        ConsentManager.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun netIdIsSentOnceWithItsInteraction() {
        // The flag is shared state, so it is reset to let the first request go out.
        AdaNetId.submitted = false
        AdaNetId.request("stern.example", "CONSENT", "app-1", "net-1", "https://www.stern.example/")
        // The second call, with a different id, must not produce another request.
        AdaNetId.request("stern.example", "CONSENT", "app-1", "net-2", "https://www.stern.example/")

        // A request is expected within 10 seconds, and the !! fails the test if none came.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertTrue(request.path!!, request.path!!.startsWith("/tracker.example/netid?"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("net-1", body.getString("tpid"))
        assertEquals("ACCEPT", body.getString("message"))
        // A one-second wait that yields no request shows the second call was dropped.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
    }

    @Test
    fun hashedEmailIsPostedWithItsConsent() {
        Hem.send("hash-1", "CONSENT-STRING", "de.obvovan.stern", "user-1")

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        // The values travel as query parameters of the POST, so they are read from the URL rather
        // than the body.
        assertEquals("/tr.technical-service.net/hashed_email", request.requestUrl!!.encodedPath)
        assertEquals("hash-1", request.requestUrl!!.queryParameter("hem"))
        assertEquals("CONSENT-STRING", request.requestUrl!!.queryParameter("gdpr_consent"))
    }
}
