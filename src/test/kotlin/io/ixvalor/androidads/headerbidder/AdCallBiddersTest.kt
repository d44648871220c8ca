package io.ixvalor.androidads.headerbidder

import android.app.Activity
import android.os.Looper
import androidx.preference.PreferenceManager
import com.amazon.device.ads.AdError
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotListener
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.headerbidder.amazon.Amazon
import io.ixvalor.androidads.headerbidder.theadex.TheAdex
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sets the ad SDK up as the app does, with the TCF purposes [purposeConsents] and the ad server's
 * vendor given, and loads banner slots through it, recording their events. The header bidders are
 * objects, so each test class below runs in its own JVM with fresh bidders.
 */
private class AdSdkHost(purposeConsents: String) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val events = mutableListOf<String>()

    init { consent(purposeConsents) }

    /** Stores the purposes; a new TC string makes the consent manager read them again. */
    fun consent(purposeConsents: String, tcString: String = "") {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("IABTCF_PurposeConsents", purposeConsents)
            .putString("IABTCF_VendorConsents", "1".repeat(800))
            .putString("IABTCF_TCString", tcString)
            .commit()
    }

    fun setup(config: AdSlotManagerConfig.() -> AdSlotManagerConfig = { this }) =
        AdaAds.adsInterface.setup(AdSlotManagerConfig(activity, "/6499/example/home").config())

    fun banner(position: Int, waitForHeaderBidder: Boolean): BannerAdSlot {
        val config = AdSlotConfig(position, false, waitForHeaderBidder).apply { adUnit = "/6499/example/banner" }
        return AdaAds.adsInterface.createBannerAdSlot(activity, config).also { slot ->
            slot.addListener(object : AdSlotListener {
                override fun onAdClicked() = Unit
                override fun onAdClosed() = Unit
                override fun onAdEmpty() { events += "empty $position" }
                override fun onAdFailedToLoad(error: String) { events += "failed $position" }
                override fun onAdLoaded() { events += "loaded $position" }
                override fun onAdOpened() = Unit
            })
        }
    }

    /** Runs the main looper (its clock stands still, so a slot's wait never times out) until [condition]. */
    fun idleUntil(condition: () -> Boolean) {
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (condition()) return; Thread.sleep(20) }
    }

    fun targeting(bidder: HeaderBidder) =
        AdManagerAdRequest.Builder().also { bidder.appendToAdCall(it, arrayListOf()) }.build().customTargeting
}

@RunWith(RobolectricTestRunner::class)
class AmazonBidderTest {
    @Test
    fun amazonBidsOnceSetUpWithItsIdsAndItsKeysGoIntoTheWaitingAdCall() {
        // The ad server may be called; the bidders that need the personalisation purposes stand aside.
        val host = AdSdkHost("1")
        // The app's own config names no Amazon ids: Amazon stays out.
        host.setup()
        assertFalse(Amazon.active)

        host.setup { setAmazon("app-1", "slot-1") }
        assertTrue(Amazon.active)
        val slot = host.banner(1, waitForHeaderBidder = true)
        assertEquals(emptyList<String>(), host.events)
        host.idleUntil { host.events.isNotEmpty() }

        assertEquals(listOf("loaded 1"), host.events)
        val targeting = slot.adRequest.build().customTargeting
        assertEquals("slot-1", targeting.getString("amzn_b"))
        assertEquals("300x250", targeting.getString("amznsz"))
        assertEquals("o300x250p1", targeting.getString("amznslots"))

        // No bid: the next ad call carries no Amazon keys.
        Amazon.onFailure(AdError(AdError.ErrorCode.NO_FILL, "no bid"))
        assertTrue(host.targeting(Amazon).isEmpty)
    }
}

@RunWith(RobolectricTestRunner::class)
class TheAdexBidderTest {
    @Test
    fun theAdexIsAskedOnlyWithConsentAndAddsNoKeysToTheAdCall() {
        // All purposes given: TheAdex gets the consent and is asked.
        val host = AdSdkHost("1111111111")
        host.setup()
        assertTrue(TheAdex.active)
        assertTrue(TheAdex.consentGiven)

        // A slot that waits for the header bidders loads once they all answered, TheAdex too.
        host.banner(1, waitForHeaderBidder = true)
        host.idleUntil { host.events.isNotEmpty() && !TheAdex.running }
        assertEquals(listOf("loaded 1"), host.events)
        assertTrue(host.targeting(TheAdex).isEmpty)

        // Consent withdrawn: a reload of the bids leaves TheAdex unasked.
        host.consent("1", tcString = "CPwithdrawn")
        // a request started before the withdrawal has finished
        host.idleUntil { !TheAdex.consentGiven && !TheAdex.running }
        assertFalse(TheAdex.consentGiven)
        AdaAds.adsInterface.reloadHeaderBidder()
        assertFalse(TheAdex.running)
    }
}
