/*
 * Tests EmbedWebViewStoreImpl and AdsViewStoreImpl, each built on the application and an
 * ActiveActivityProviderImpl. Views are fetched by origin and key through a factory lambda, and a
 * view that was attached comes back with no parent. The view-model interfaces' cleanup calls drop
 * one origin or everything. The embed test also checks that pausing an origin runs the audio pause
 * script only in that origin's views. The ad test checks single removal and a cap of 25 entries.
 */
package de.obvovan.stern.ui.common.components.webview

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.functionality.common.ActiveActivityProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The stores of a screen's embeds and ads: one view per "origin:key", handed out detached, released per origin. */
@RunWith(RobolectricTestRunner::class)
class EmbedAndAdsViewStoreTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun embedsAreKeptPerScreenPausedAndReleasedOnlyForThatScreen() {
        val embeds = EmbedWebViewStoreImpl(app, ActiveActivityProviderImpl(app))
        val home = object : EmbedwvStoreViewModel { override val embedWebViewStore = embeds }
        // A started activity. The WebView must be built on it, not on the application context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val video = embeds.getReusableWebView("home", "embed-1") { WebView(it) }
        assertSame(activity, video.context)
        FrameLayout(activity).addView(video)
        // A second request for the same origin and key returns the cached view, detached from the
        // FrameLayout it was added to.
        assertSame(video, embeds.getReusableWebView("home", "embed-1") { WebView(it) })
        assertNull(video.parent)
        // Keys are scoped by origin, so the same key under another screen gives a new view.
        // contains takes the combined "origin:key" string.
        val sameKeyElsewhere = embeds.getReusableWebView("article-7", "embed-1") { WebView(it) }
        assertNotSame(video, sameKeyElsewhere)
        assertTrue(embeds.contains("home:embed-1"))
        assertFalse(embeds.contains("embed-1"))

        embeds.onPause("home")
        // onPause evaluates the pause script in the home view only. The other origin's view has
        // run no script.
        assertEquals(WebViewScripts.AUDIO_PAUSE_JS, shadowOf(video).lastEvaluatedJavascript)
        assertNull(shadowOf(sameKeyElsewhere).lastEvaluatedJavascript)

        // cleanUp removes only the given origin's entries, and clearAll then removes the rest.
        home.cleanUp("home")
        assertFalse(embeds.contains("home:embed-1"))
        assertTrue(embeds.contains("article-7:embed-1"))
        home.clearAll()
        assertFalse(embeds.contains("article-7:embed-1"))
    }

    @Test
    fun adsAreReusedDetachedReleasedPerScreenOrOneByOneAndCappedAt25() {
        val ads = AdsViewStoreImpl(app, ActiveActivityProviderImpl(app))
        val home = object : AdsViewStoreViewModel { override val adsViewStore = ads }
        var built = 0
        // built counts factory calls. The factory runs once per key, not on reuse.
        val first = ads.getReusableAdView("home", "ad-0") { built++; LinearLayout(it) }
        FrameLayout(app).addView(first)
        assertSame(first, ads.getReusableAdView("home", "ad-0") { built++; LinearLayout(it) })
        assertNull(first.parent)
        assertEquals(1, built)

        ads.getReusableAdView("article-7", "ad-0") { LinearLayout(it) }
        // removeExact drops one origin:key entry and leaves the same key under another origin.
        ads.removeExact("article-7", "ad-0")
        assertFalse("article-7:ad-0" in ads)
        assertTrue("home:ad-0" in ads)

        (1..25).forEach { i -> ads.getReusableAdView("home", "ad-$i") { LinearLayout(it) } }
        assertFalse("home:ad-0" in ads) // the 26th ad pushed out the first one
        // Ads 0 to 25 make 26 home entries, one over the cap. ad-1 survives, so the earliest entry
        // is the one pushed out.
        assertTrue("home:ad-1" in ads)

        ads.getReusableAdView("article-7", "ad-1") { LinearLayout(it) }
        // cleanUpAds removes every remaining home ad, such as ad-25, and keeps article-7's.
        home.cleanUpAds("home")
        assertFalse("home:ad-25" in ads)
        assertTrue("article-7:ad-1" in ads)
        home.clearAllAds()
        assertFalse("article-7:ad-1" in ads)
    }
}
