/*
 * Runs the ad SDK's slot creation under Robolectric after setUpAdSdkWithConsent has stored full
 * TCF consent and set the SDK up before each test. A shared listener turns each AdSlotListener
 * callback into a string in events, so the tests compare callback sequences. The main looper is
 * idled so that loading callbacks run before the assertions. The tests cover banner targeting and
 * app events, an interstitial that loads and shows, and a slot that reports failure and adds no
 * view once vendor consent is withdrawn.
 */
package io.ixvalor.androidads

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotListener
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.events.HandOverAdViewEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSlotManagerTest {

    /**
     * A new list per test instance, so each test sees only its own callbacks.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AdSlotListener {
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdEmpty() { events += "empty" }
        override fun onAdFailedToLoad(error: String) { events += "failed: $error" }
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdOpened() { events += "opened" }
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        setUpAdSdkWithConsent(context, "/6499/example/banner")
    }

    /**
     * Runs every pending main-looper task; without it, callbacks posted while loading would not
     * have run by the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bannerSlotLoadsWithItsTargetingAndReportsAppEvents() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The arguments 2 and true come out below as targeting pos "2" and ind "yes".
        val config = AdSlotConfig(2, true)
        config.adUnit = "/6499/example/banner"
        // The keywords are expected joined with a comma in "kw".
        config.addKeywords("sport", "fussball")
        config.setCustomTargetings(mapOf("ressort" to "sport"))

        val slot = AdaAds.adsInterface.createBannerAdSlot(activity, config)
        slot.addListener(listener)
        idle()

        assertEquals(listOf("loaded"), events)
        // The custom targeting is read from the request builder the slot holds.
        val targeting = slot.adRequest.build().customTargeting
        assertEquals("2", targeting.getString("pos"))
        assertEquals("yes", targeting.getString("ind"))
        assertEquals("sport,fussball", targeting.getString("kw"))
        assertEquals("sport", targeting.getString("ressort"))
        // Expected as "0" with the full consent stored in setUp.
        assertEquals("0", targeting.getString("npa"))

        val handedOver = mutableListOf<HandOverAdViewEvent>()
        // EventBus finds the handler by its @Subscribe annotation; it is registered only around
        // the one app event.
        val subscriber = object {
            @Subscribe
            fun on(event: HandOverAdViewEvent) { handedOver += event }
        }
        EventBus.getDefault().register(subscriber)
        slot.handleAppEvent("handOverAdViewToTargeting", "info")
        EventBus.getDefault().unregister(subscriber)
        assertEquals("info", handedOver.single().info)

        // siteDefault adds no callback, while noad reports empty and hides the ad view.
        slot.handleAppEvent("siteDefault", null)
        slot.handleAppEvent("noad", null)
        assertEquals(listOf("loaded", "empty"), events)
        assertEquals(View.GONE, slot.adView.visibility)
    }

    @Test
    fun interstitialLoadsAndShowsOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = InterstitialConfig(false).apply { adUnit = "/6499/example/interstitial" }

        // The ad unit comes from the config, not from setUp.
        val slot = AdaAds.adsInterface.createInterstitialAdSlot(activity, config, true)
        slot.addListener(listener)
        idle()
        // Shown after idling, so the ad has loaded and "opened" follows "loaded".
        slot.showAd()

        assertEquals(listOf("loaded", "opened"), events)
    }

    @Test
    fun withoutConsentTheAdServerIsNotCalled() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Only the vendor entries are overwritten; purpose consents from setUp remain given, so
        // the missing vendor consent and legitimate interest alone block the call.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("IABTCF_VendorConsents", "0".repeat(800))
            .putString("IABTCF_VendorLegitimateInterests", "0".repeat(800))
            .commit()
        // With load false, creating the slot starts no request; loadAdSlot below is the only
        // trigger.
        val config = AdSlotConfig(1, false).apply { load = false }
        val slot = AdaAds.adsInterface.createBannerAdSlot(context, config)
        slot.addListener(listener)

        AdaAds.adsInterface.loadAdSlot(slot)
        idle()

        // The single callback must be a failure, with no loaded event before it.
        assertTrue(events.single().startsWith("failed"))
        // No child view is added when the ad server is not called.
        assertEquals(0, slot.childCount)
    }
}
