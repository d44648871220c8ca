/*
 * Exercises SharedAnalyticsTrackerFactory by passing one Recorder as all four vendor trackers and
 * reading what each interface received. Dispatch is asynchronous, so assertions go through
 * waitFor. The tests show that events are held until onNativeTrackerSetupDone, that screen events
 * wait for setScreenContent and keep their order, and that the per-vendor switches and the
 * event-name blocklist filter what is sent. Further tests cover the process-wide
 * AnalyticsTrackerFactory singleton, user info mapped to FirebaseUser, screen metadata with a stop
 * on backgrounding, and a purchase that yields two Adjust events.
 */
package de.selleza.analytics

import androidx.test.core.app.ApplicationProvider
import de.selleza.analytics.adjust.AdjustTracker
import de.selleza.analytics.braze.BrazeTracker
import de.selleza.analytics.data.AdjustEventType
import de.selleza.analytics.data.BrazeEvent
import de.selleza.analytics.data.PurchaseTrackingParams
import de.selleza.analytics.data.PurchaseType
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.data.TrackableUserInfo
import de.selleza.analytics.data.copy
import de.selleza.analytics.firebase.FirebaseTracker
import de.selleza.analytics.firebase.FirebaseUser
import de.selleza.analytics.nielsen.NielsenTracker
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerFactoryTest {

    /**
     * Implements all four tracker interfaces so one instance can stand in each constructor slot;
     * CopyOnWriteArrayList lets events be appended from another thread while the test thread
     * reads.
     */
    private class Recorder : AdjustTracker, BrazeTracker, FirebaseTracker, NielsenTracker {
        val firebaseEvents = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
        val users = CopyOnWriteArrayList<FirebaseUser>()
        val adjustEvents = CopyOnWriteArrayList<AdjustEventType>()
        val brazeEvents = CopyOnWriteArrayList<BrazeEvent>()
        val nielsenMetadata = CopyOnWriteArrayList<Map<String, String>>()

        /**
         * The sendEvent overloads are told apart only by parameter type, one per vendor interface.
         */
        override fun sendEvent(eventType: AdjustEventType) { adjustEvents += eventType }
        override fun sendEvent(event: BrazeEvent) { brazeEvents += event }
        override fun updateUser(user: FirebaseUser) { users += user }
        override fun sendEvent(eventName: String, parameter: Map<String, Any?>) { firebaseEvents += eventName to parameter }
        override fun loadMetadata(metadata: Map<String, String>) { nielsenMetadata += metadata }
        /**
         * Counts stop() calls; the background test expects exactly one.
         */
        var stops = 0
        override fun stop() { stops++ }

        /**
         * Event names in arrival order, used for the ordering assertions.
         */
        val firebaseNames get() = firebaseEvents.map { it.first }
    }

    /**
     * Polls every 10 ms for up to 5 s, then checks once more, so a condition that never holds
     * fails with the message instead of hanging.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue("condition not met in time", condition())
    }

    /**
     * Builds the factory directly rather than through the singleton. Assertions rely on its fixed
     * values: the Adjust purchase token "purchaseToken", and the Braze name "page" that the
     * blocklist test targets.
     */
    private fun factory(recorder: Recorder) = SharedAnalyticsTrackerFactory(
        adjustTracker = recorder,
        firebaseTracker = recorder,
        brazeTracker = recorder,
        nielsenTracker = recorder,
        platformConfig = PlatformConfig(
            vcid = "c52",
            store = de.selleza.analytics.data.TrackableAffiliation("store"),
            adjustEventTokens = de.selleza.analytics.adjust.AdjustEventTokens("purchaseToken", "paywallToken"),
            brazeEventNames = de.selleza.analytics.braze.BrazeEventNames("page", "checkout", "purchase"),
        ),
    )

    /**
     * Only brand, type, headline, canonicalUrl, id and documentType are set; id "c1" is what the
     * content_id and assetid assertions expect.
     */
    private val content = object : TrackableContent {
        override val brand: String? = "stern"
        override val type: String? = "article"
        override val subType: String? = null
        override val numberOfPictures: Int? = null
        override val currentPicture: Int? = null
        override val ivwTopic: String? = null
        override val headline: String? = "Headline"
        override val firstHeadline: String? = null
        override val galleryHeadline: String? = null
        override val vgWortPublicKey: String? = null
        override val editorialSources: List<List<String>>? = null
        override val canonicalUrl: String? = "https://example.org/politik/wahl/artikel.html"
        override val id: String? = "c1"
        override val documentType: String? = "article"
        override val specialId: String? = null
        override val adZone: String? = null
        override val breadcrumb: List<String>? = null
        override val firstPublicationDate: String? = null
        override val lastUpdateDate: String? = null
        override val tags: List<String>? = null
        override val paidCategory: String? = null
        override val adKeywords: List<String>? = null
    }

    /**
     * Reflection sets the static sharedInstance to null so initialize runs on a fresh singleton;
     * the field name must match the class, or getDeclaredField throws NoSuchFieldException.
     */
    @Test
    fun initializedFactoryDispatchesAppOpenToFirebase() {
        // The factory is process-wide; start from an uninitialized one.
        AnalyticsTrackerFactory::class.java.getDeclaredField("sharedInstance").apply { isAccessible = true }.set(null, null)
        val recorder = Recorder()
        // The same recorder fills all four tracker parameters.
        AnalyticsTrackerFactory.initialize(
            ApplicationProvider.getApplicationContext(), recorder, recorder, recorder, recorder,
        )
        AnalyticsTrackerFactory.instance.apply {
            // Only FirebaseTracker is switched on, so app_open is the only event expected.
            setTrackingEnabled(
                adjustTrackingEnabled = false,
                brazeTrackingEnabled = false,
                firebaseTrackingEnabled = true,
                nielsenTrackingEnabled = false,
            )
            // Tracked before setup is done, so it has to be held and sent once
            // onNativeTrackerSetupDone runs.
            appAnalyticsTracker.trackAppOpen(coldStarted = true)
            onNativeTrackerSetupDone()
        }

        waitFor { recorder.firebaseNames.contains("app_open") }
        // coldStarted = true is expected to come out as app_open_type "cold_open".
        assertEquals("cold_open", recorder.firebaseEvents.first { it.first == "app_open" }.second["app_open_type"])
    }

    @Test
    fun switchedOffVendorsAndBlockedEventNamesAreNotSent() {
        val recorder = Recorder()
        val factory = factory(recorder)
        factory.setTrackingEnabled(
            adjustTrackingEnabled = false,
            brazeTrackingEnabled = true,
            firebaseTrackingEnabled = true,
            nielsenTrackingEnabled = false,
        )
        // Comma-separated names: "tab_clicked" drops the tab click, and "page" matches the Braze
        // page name set in factory(), so Braze gets nothing even though it is enabled.
        factory.setEventNameBlocklist("tab_clicked,page")
        factory.onNativeTrackerSetupDone()
        val tracker = factory.createScreenTracker()
        tracker.setScreenContent(content)
        factory.appAnalyticsTracker.trackTabClicked(TrackableTab.Discover)
        tracker.sendScreenView()
        tracker.trackShareClicked()

        // share_clicked is tracked last, so once it has arrived the earlier events have had their
        // chance to arrive too.
        waitFor { recorder.firebaseNames.contains("share_clicked") }
        // The full list shows that tab_clicked was dropped and that screen_view came before
        // share_clicked.
        assertEquals(listOf("screen_view", "share_clicked"), recorder.firebaseNames)
        // Braze's page impression is blocked by name; Nielsen is switched off.
        assertTrue(recorder.brazeEvents.isEmpty())
        assertTrue(recorder.nielsenMetadata.isEmpty())
    }

    @Test
    fun screenEventsWaitForContentAndQueueWaitsForSetup() {
        val recorder = Recorder()
        val factory = factory(recorder)
        // All four vendors are on, but setup is not yet done.
        factory.setTrackingEnabled(true, true, true, true)
        val tracker = factory.createScreenTracker()
        // Tracked before the screen has content, so it must wait for both content and setup.
        tracker.trackShareClicked()
        tracker.setScreenContent(content)
        // The pause gives any early dispatch time to show up before asserting that nothing was
        // sent.
        Thread.sleep(100)
        assertTrue(recorder.firebaseEvents.isEmpty())

        // Completing setup releases the held event.
        factory.onNativeTrackerSetupDone()

        waitFor { recorder.firebaseNames.contains("share_clicked") }
        // single() also shows that no screen_view was sent, because none was tracked.
        assertEquals("c1", recorder.firebaseEvents.single().second["content_id"])
        // No tab was tracked in this test, yet "home" is expected as the tab name.
        assertEquals("home", recorder.firebaseEvents.single().second["tab_name"])
    }

    @Test
    fun eventsWaitingForContentAreSentInTheOrderTheyCame() {
        val recorder = Recorder()
        val factory = factory(recorder)
        factory.setTrackingEnabled(false, false, true, false)
        factory.onNativeTrackerSetupDone()
        val tracker = factory.createScreenTracker()
        // Both events are tracked before content exists and must be sent in call order once it is
        // set.
        tracker.sendScreenView()
        tracker.trackShareClicked()
        tracker.setScreenContent(content)

        waitFor { recorder.firebaseEvents.size == 2 }
        assertEquals(listOf("screen_view", "share_clicked"), recorder.firebaseNames)
    }

    @Test
    fun nielsenGetsTheScreenSectionAndStopsWhenTheAppGoesToTheBackground() {
        val recorder = Recorder()
        val factory = factory(recorder)
        factory.setTrackingEnabled(false, false, false, true)
        factory.onNativeTrackerSetupDone()
        val tracker = factory.createScreenTracker()
        // The breadcrumb is the only field that matters for the section expected below.
        tracker.setScreenContent(content.copy(breadcrumb = listOf("Politik", "Neue Wahl", "Titel")))

        tracker.sendScreenView()
        waitFor { recorder.nielsenMetadata.isNotEmpty() }
        // Moving to the background is expected to call stop exactly once.
        tracker.trackAppMovedToBackground()

        waitFor { recorder.stops == 1 }
        // The expected section joins the first two breadcrumb entries with underscores, with the
        // space in "Neue Wahl" also turned into one; the third entry "Titel" is left out.
        assertEquals("Politik_Neue_Wahl", recorder.nielsenMetadata.single()["section"])
        assertEquals("c1", recorder.nielsenMetadata.single()["assetid"])
    }

    @Test
    fun userInfoReachesFirebaseUser() {
        val recorder = Recorder()
        // Neither setTrackingEnabled nor setup is called, and the user is read at once without
        // waitFor, so this path is expected to reach FirebaseTracker synchronously.
        factory(recorder).updateUserInfo(object : TrackableUserInfo {
            override val hashedUserId: String? = "h1"
            override val sessionStatus: String? = "active"
            override val trackingStatus: String? = null
            override val categories: List<String>? = null
            override val disableTracking: Boolean = false
            override val isLoggedIn: Boolean = true
        })

        val user = recorder.users.single()
        assertEquals("h1", user.id)
        // isLoggedIn true is expected as the string "true" for both login_status and
        // registration_status.
        assertEquals("true", user.properties["login_status"])
        assertEquals("true", user.properties["registration_status"])
    }

    @Test
    fun purchaseSendsAdjustPurchaseAndPlayStoreSubscription() {
        val recorder = Recorder()
        val factory = factory(recorder)
        // Only Adjust is on, so both events must come from the one purchase.
        factory.setTrackingEnabled(true, false, false, false)
        factory.onNativeTrackerSetupDone()
        factory.appAnalyticsTracker.trackPurchase(
            PurchaseTrackingParams(
                type = PurchaseType.IN_APP_PURCHASE, productId = "plus", orderId = "order-1",
                purchaseTime = 0L, isPaywallOverlay = false, currency = "EUR", productName = "Plus",
                price = 9.99, introPrice = 4.99, purchaseToken = "token-1", paymentType = "card",
                signature = "sig", coupon = null,
            )
        )

        // One purchase yields two Adjust events: the purchase first, then the subscription.
        waitFor { recorder.adjustEvents.size == 2 }
        val purchase = recorder.adjustEvents[0] as AdjustEventType.Purchase
        // This token comes from AdjustEventTokens in factory(), not from the purchase parameters.
        assertEquals("purchaseToken", purchase.token)
        // The expected price is introPrice 4.99, not the regular 9.99.
        assertEquals(4.99, purchase.purchase.price, 0.0)
        val subscription = recorder.adjustEvents[1] as AdjustEventType.Subscription
        // This is the store's purchase token from the parameters, unlike the configured event
        // token above.
        assertEquals("token-1", subscription.playStore.purchaseToken)
        // purchaseTime 0L is expected as the epoch in ISO-8601 UTC form.
        assertEquals("1970-01-01T00:00:00Z", subscription.playStore.transactionDate)
        assertEquals("sig", subscription.playStore.signature)
    }
}
