/*
 * Checks the tracking and consent vendor providers under Robolectric, mostly by reading what they
 * report to the companion log. The init block registers the companion content provider, stores
 * ENABLED=true in its configuration table and initializes the logger, so all three happen before
 * any provider runs. Each test drives one provider through setEnabled and its event methods. It
 * then polls the analytics tables through logged and loggedDetails, which retry until the expected
 * row count appears. The shared buildInfo supplies the vendor keys and tokens the providers read.
 */
package de.obvovan.stern.functionality.tracking

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.fentario.OBSDK.Outbrain
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import de.elletec.companionapp.logging.data.CompanionAppContentProvider
import de.elletec.companionapp.logging.data.ConfigurationContract
import de.elletec.companionapp.logging.data.getAuthority
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.consent.vendors.AdaVendorLib
import de.obvovan.stern.functionality.consent.vendors.OutBrainVendorLib
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.content.usecases.GetAdsConfigurationUseCase
import de.obvovan.stern.functionality.inappmessaging.EnableDeliveryToBigQueryUseCase
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProviderImpl
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProviderImpl
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProviderImpl
import de.selleza.analytics.data.AdjustEventType
import de.selleza.analytics.data.AdjustPurchaseParams
import de.selleza.analytics.data.AdjustSubscriptionParam
import io.ixvalor.androidads.adslots.AdSlotManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The vendor providers of functionality/tracking and consent/vendors: what they hand their SDKs, read
 * from the companion log each provider writes once it has called its SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VendorProvidersTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same authority serves the provider registration, the configuration insert and every
     * query in logged and loggedDetails.
     */
    private val authority = getAuthority(app)
    /**
     * Positional arguments: each value reaches the providers only through its place in the
     * BuildInfo constructor, so a reordered constructor hands these strings to other fields.
     */
    private val buildInfo = GetBuildInfoUseCase(object : BuildInfoProvider {
        override fun getBuildInfo() = BuildInfo(
            "1.0", 1, "de.obvovan.stern", EnvironmentTypes.Development, "", "", "", "", "nielsen-app",
            "outbrain-key", "", "", "", "", true, "adjust-token", "ad-app", "braze-token", "braze.example.org",
        )
    })

    init {
        // Registers the content provider under the computed authority, so the insert below and the
        // later queries resolve to it.
        Robolectric.setupContentProvider(CompanionAppContentProvider::class.java, authority)
        // The ENABLED row is written before CompanionLogger.init runs.
        app.contentResolver.insert(Uri.parse("content://$authority/configuration"), ConfigurationContract.toContentValues(ConfigurationContract.Keys.ENABLED, "true"))
        CompanionLogger.init(app)
    }

    /** The logged analytics rows as "source event" (the logger writes them in the background, in any order). */
    private fun logged(expected: Int): List<String> {
        val uri = Uri.parse("content://$authority/analytics")
        var rows = emptyList<String>()
        // Polls up to 100 times with 20 ms pauses, about two seconds plus query time, and returns
        // as soon as at least the expected count exists. After that it returns whatever it has, so
        // a shortfall shows up in the assertion rather than as a hang.
        repeat(100) {
            rows = app.contentResolver.query(uri, arrayOf("source", "event"), null, null, null)!!.use {
                // Each cursor row becomes "source event", for example "Firebase app_open"; the
                // sequence ends at the first null, once the cursor is exhausted.
                generateSequence { if (it.moveToNext()) "${it.getString(0)} ${it.getString(1)}" else null }.toList()
            }
            if (rows.size >= expected) return rows
            Thread.sleep(20)
        }
        return rows
    }

    private fun loggedDetails(key: String, expected: Int = 1): List<String> {
        val uri = Uri.parse("content://$authority/analyticsKeyValue")
        var values = emptyList<String>()
        repeat(100) {
            // Filters on the key column with a bound argument and keeps only the value column, so
            // key "section" yields ["home"].
            values = app.contentResolver.query(uri, arrayOf("key", "value"), "key = ?", arrayOf(key), null)!!.use {
                generateSequence { if (it.moveToNext()) it.getString(1) else null }.toList()
            }
            if (values.size >= expected) return values
            Thread.sleep(20)
        }
        return values
    }

    @Test
    fun firebaseSendsEventsOnlyWithConsent() = runBlocking {
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        val firebase = FirebaseAnalyticsProviderImpl(EnableFirebaseMessagingUseCase(), EnableDeliveryToBigQueryUseCase())
        // Sent before consent, so this must never reach the log.
        firebase.sendEvent("dropped", mapOf("a" to 1))

        firebase.setEnabled(true, emptyMap())
        firebase.sendEvent("app_open", mapOf("app_open_type" to "cold_open"))
        firebase.setEnabled(false, emptyMap())
        // Sent after consent was withdrawn, so it must be dropped as well.
        firebase.sendEvent("dropped_too", emptyMap())

        // logged(1) returns as soon as one row exists, so this pause gives the background logger
        // time to write any dropped event that would wrongly be logged.
        Thread.sleep(300)
        assertEquals(listOf("Firebase app_open"), logged(1))
    }

    @Test
    fun nielsenGetsMetadataOnlyAfterConsent() = runBlocking {
        val nielsen = NielsenAnalyticsProviderImpl(app, buildInfo)
        nielsen.loadMetadata(mapOf("section" to "dropped"))
        // Metadata loaded before consent leaves the provider disabled and unlogged.
        assertFalse(nielsen.isEnabled())

        nielsen.setEnabled(true, emptyMap())
        nielsen.loadMetadata(mapOf("section" to "home"))
        nielsen.stop()

        // Compared as a set because the logger writes rows in any order.
        assertEquals(setOf("Nielsen loadMetadata", "Nielsen staticEnd"), logged(2).toSet())
        // Only the post-consent section value "home" was logged; "dropped" was not.
        assertEquals(listOf("home"), loggedDetails("section"))
    }

    @Test
    fun adjustTracksPurchasesAndScalesSubscriptionPrices() = runBlocking {
        val adjust = AdjustTrackerProviderImpl(app, buildInfo)
        adjust.setEnabled(true, emptyMap())
        assertTrue(adjust.isEnabled())

        // Price 4.99 in EUR for sku plus_monthly; the same purchase feeds both the plain purchase
        // event and the subscription below.
        val purchase = AdjustPurchaseParams(4.99, "EUR", "plus_monthly", "GPA.1")
        adjust.sendEvent(AdjustEventType.Purchase("tok-1", mapOf("plan" to "monthly"), purchase))
        // An unreadable transaction date does not stop the report.
        adjust.sendEvent(
            AdjustEventType.Subscription(
                AdjustSubscriptionParam.PlayStore(purchase, "not a date", "sig", "ptoken"),
                AdjustSubscriptionParam.AppStore(purchase, null, null),
            ),
        )

        assertEquals(setOf("Adjust tok-1", "Adjust purchase"), logged(2).toSet())
        // The subscription carries the price in cents.
        assertEquals(setOf("4.99", "499"), loggedDetails("price", 2).toSet())
        assertEquals(listOf("plus_monthly"), loggedDetails("sku"))
    }

    @Test
    fun outbrainAndTheAdSdkAreSetUpOnConsent() = runBlocking {
        val outbrain = OutBrainVendorLib(app, buildInfo)
        // A ContentRepository proxy that throws UnsupportedOperationException, naming the method,
        // on every call, so GetAdsConfigurationUseCase fails whatever it asks for.
        val failingRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentRepository::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as ContentRepository
        // Dispatchers.Unconfined starts the vendor's coroutine work at once in the calling thread
        // instead of on a separate pool.
        val ada = AdaVendorLib(app, buildInfo, GetAdsConfigurationUseCase(failingRepository), Dispatchers.Unconfined)
        assertFalse(outbrain.isEnabled())

        outbrain.setEnabled(true, emptyMap())
        // A failing ads configuration still sets the ad SDK up, with no Yieldlab slots.
        ada.setEnabled(true, emptyMap())
        ada.setEnabled(false, emptyMap())

        // Read from the Outbrain SDK's own static state rather than from the log.
        assertTrue(Outbrain.SDKInitialized())
        assertTrue(outbrain.isEnabled())
        // AdSlotManager's static flag shows the ad SDK was set up despite the failing repository.
        assertTrue(AdSlotManager.isInitialised)
        // Turning the ad vendor on is one-way.
        assertTrue(ada.isEnabled())
    }
}
