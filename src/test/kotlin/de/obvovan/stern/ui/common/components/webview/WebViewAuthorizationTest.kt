/*
 * Tests that the client set up by configureWebView loads gesture-flagged main-frame links to
 * exactly the configured auth host itself, with a basic authorization header added. All other
 * links are left to the WebView. WebViewAuthorization.authorizationHeader must return the header
 * only for that host and an empty map otherwise, including for subdomains and non-http URIs.
 */
package de.obvovan.stern.ui.common.components.webview

import android.app.Application
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.stern.ui.webview.screen.configureWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web view screen sends the app's basic authorization only to the auth domain. */
@RunWith(RobolectricTestRunner::class)
class WebViewAuthorizationTest {
    private val basic = mapOf("Authorization" to "Basic VVNFUk5BTUU6UEFTU1dPUkQ=") // USERNAME:PASSWORD

    /**
     * Simulates tapping a link by passing a gesture-flagged main-frame GET to the client's
     * shouldOverrideUrlLoading. True means the client took over the load.
     */
    private fun click(webView: WebView, url: String) =
        webView.webViewClient.shouldOverrideUrlLoading(webView, mainFrameRequest(url, hasGesture = true))

    @Test
    fun aLinkToTheAuthDomainIsLoadedWithTheAuthorizationOthersLoadAsTheyAre() {
        val webView = WebView(ApplicationProvider.getApplicationContext<Application>())
            .configureWebView(SPConsents(), "login.news.example", "user", "secret")

        // For the auth host the client loads the URL itself, query intact, with the header added.
        assertTrue(click(webView, "https://login.news.example/konto?x=1"))
        assertEquals("https://login.news.example/konto?x=1", shadowOf(webView).lastLoadedUrl)
        assertEquals(basic, shadowOf(webView).lastAdditionalHttpHeaders)

        // A fresh WebView, so lastLoadedUrl starts null and any load made by the client would
        // show.
        val other = WebView(ApplicationProvider.getApplicationContext<Application>())
            .configureWebView(SPConsents(), "login.news.example", "user", "secret")
        // Other hosts, and subdomains of the auth host, return false and leave the load to the
        // WebView.
        assertFalse(click(other, "https://www.stern.de/politik/a.html"))
        assertFalse(click(other, "https://sub.login.news.example/konto"))
        assertNull(shadowOf(other).lastLoadedUrl)
    }

    @Test
    fun theHeaderIsForTheExactAuthHostOnly() {
        assertEquals(basic, WebViewAuthorization.authorizationHeader("login.news.example", Uri.parse("https://login.news.example/a")))
        assertEquals(emptyMap<String, String>(), WebViewAuthorization.authorizationHeader("login.news.example", Uri.parse("https://sub.login.news.example/a")))
        // A mailto URI has no host and also gets an empty map.
        assertEquals(emptyMap<String, String>(), WebViewAuthorization.authorizationHeader("login.news.example", Uri.parse("mailto:a@b.c")))
    }
}
