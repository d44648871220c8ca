/*
 * Drives NativeAdManager under Robolectric with teaser JSON served from a local MockWebServer:
 * setUp builds an activity, sets up the ad SDK with consent, starts the server and points
 * AdaUtil.serverBaseUrl at it, and tearDown shuts the server down. The interstitial test only
 * idles the main looper and looks for a dialog. The autonative tests take the AutonativeAdSlot
 * from the teaser view, feed it a "handoverToAutonative2" app event, then poll the main looper
 * until the fetched teaser text appears in the tagged TextViews. The last test also routes a view
 * pixel to a 404 and watches for uncaught exceptions on any thread.
 */
package de.obvovan.stern.ui.common.ixvaLor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import io.ixvalor.androidads.adslots.autonative.AutonativeAdSlot
import io.ixvalor.androidads.setUpAdSdkWithConsent
import io.ixvalor.androidads.util.AdaUtil
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NativeAdManagerTest {
    private val server = MockWebServer()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        setUpAdSdkWithConsent(activity, "/6499/example")
        server.start()
        // Set after start, since server.url needs a running server; from here on the SDK's teaser
        // requests go to the mock server.
        AdaUtil.serverBaseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun interstitialIsLoadedAndShown() {
        NativeAdManager.loadInterstitialAd(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun autonativeTeaserIsFetchedRenderedAndItsClickOpensTheBrowser() {
        server.enqueue(MockResponse().setBody(
            """{"id":42,"headline":"Schlagzeile","roofline":"Anzeige","text":"Teaser","adLabel":1,
               "specialAdUnit":"s1","articleId":7,"targetUrl":"https://advertiser.example/a","images":[]}"""
        ))
        val teaserView = NativeAdManager.getNativeAdsView(activity) as ViewGroup
        // The slot is taken to be the teaser view's last child.
        val slot = teaserView.getChildAt(teaserView.childCount - 1) as AutonativeAdSlot

        // The payload is split on "|": the teaser id 42 selects the JSON path requested from the
        // server, and the second field is the prefix of the click URL.
        slot.handleAppEvent("handoverToAutonative2", "42|https://click.example/?u=")

        val headline = teaserView.findViewWithTag<TextView>("ems_auto_native_headline")
        // The teaser is fetched off the main thread and its result posted back, so the loop idles
        // the main looper every 20 ms for at most 10 seconds until the headline is filled.
        val deadline = System.currentTimeMillis() + 10000
        while (headline.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Schlagzeile", headline.text.toString())
        // takeRequest waits at most one second; the path is built from the id 42 in the app event.
        assertEquals("/teasers.adprovider.example/teasers/42.json", server.takeRequest(1, TimeUnit.SECONDS)!!.path)

        headline.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://click.example/?u=https%3A%2F%2Fadvertiser.example%2Fa", intent.dataString)
    }

    @Test
    fun autonativeWithAFailingViewPixelShowsThePresenterWithoutCrashing() {
        // Exceptions from background threads reach the default handler instead of the test thread,
        // so they are collected here; the list is copy-on-write because other threads append to
        // it.
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        // Only the path ending in "42.json" gets a teaser; every other request, the pixel
        // included, gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith("42.json")) MockResponse().setBody("""{"id":42,"headline":"Schlagzeile","presenterName":"Marke"}""")
                else MockResponse().setResponseCode(404)
        }
        val teaserView = NativeAdManager.getNativeAdsView(activity) as ViewGroup
        val slot = teaserView.getChildAt(teaserView.childCount - 1) as AutonativeAdSlot

        // A third field adds the view pixel URL, which this dispatcher answers with 404.
        slot.handleAppEvent("handoverToAutonative2", "42|https://click.example/?u=|" + server.url("/pixel"))

        val presenter = teaserView.findViewWithTag<TextView>("ems_auto_native_presenter")
        val deadline = System.currentTimeMillis() + 10000
        // Waits until the presenter text is set and the server has seen at least two requests, the
        // teaser and the pixel.
        while ((presenter.text.isEmpty() || server.requestCount < 2) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Gives a failing pixel call time to throw on its thread before the handler is swapped
        // back.
        Thread.sleep(300)
        // Restored before the assertions, so a failing assertion cannot leave the collecting
        // handler in place for later tests.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        assertEquals("Marke", presenter.text.toString())
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
