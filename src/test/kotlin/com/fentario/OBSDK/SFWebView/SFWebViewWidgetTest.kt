/*
 * Robolectric tests of SFWebViewWidget. One test checks the query parameters of the page the
 * widget loads, and that an organic bridge message reaches the click listener without starting an
 * activity. The other checks that a paid message starts an ACTION_VIEW activity and that a message
 * that is not JSON is dropped.
 */
package com.fentario.OBSDK.SFWebView

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SFWebViewWidgetTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Collects every URL the click listener receives, so the tests can check both what was
     * delivered and that nothing was.
     */
    private val organicClicks = mutableListOf<String?>()

    /**
     * The permalink, widget id, index 2 and key given here are expected back as the permalink,
     * widgetId and idx query parameters of the loaded page.
     */
    private fun widget() = SFWebViewWidget(
        app, "https://www.stern.example/politik/artikel-1.html", "AR_1", 2, "KEY",
        SFWebViewClickListener { organicClicks += it }, true
    )

    @Test
    fun widgetLoadsItsPageAndHandsOrganicClicksToTheListener() {
        val widget = widget()
        val loaded = Uri.parse(shadowOf(widget).lastLoadedUrl)
        assertEquals("localhost", loaded.host)
        assertEquals("https://www.stern.example/politik/artikel-1.html", loaded.getQueryParameter("permalink"))
        assertEquals("AR_1", loaded.getQueryParameter("widgetId"))
        assertEquals("2", loaded.getQueryParameter("idx"))

        widget.onBridgeMessage("""{"type":"organic","url":"https://www.stern.example/kultur/artikel-2.html"}""")

        assertEquals(listOf<String?>("https://www.stern.example/kultur/artikel-2.html"), organicClicks)
        // An organic click goes only to the listener, so no activity may have been started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun paidClicksOpenTheBrowserAndBrokenMessagesAreIgnored() {
        val widget = widget()
        // A message that is not JSON must neither throw nor start anything, so the next started
        // activity has to come from the paid message.
        widget.onBridgeMessage("not json")
        widget.onBridgeMessage("""{"type":"paid","url":"https://advertiser.example/offer"}""")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://advertiser.example/offer", intent.dataString)
        assertEquals(emptyList<String?>(), organicClicks)
    }
}
