/*
 * Tests how HomeViewModel reacts to page events on pages the local server serves. Each test opens
 * one or more pages through HomeViewModelFixture and uses awaitMain to wait for UI states, player
 * state, navigation targets or messages. Collectors launched on an Unconfined scope capture
 * navigation targets and keep the lightbox state collected. The shared RecordingTrackers records
 * Firebase events, whose names and parameters are compared in order. Login, consent and store
 * products are set up before a page is opened, so the page is computed with them.
 */
package de.obvovan.stern.ui.home

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.StandInPlayStore
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.VendorsConsent
import de.obvovan.stern.functionality.mediaplayer.PlayerHostApp
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.selleza.analytics.AnalyticsTrackerFactory
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * HomeViewModel's page events (onEvent and the gallery/lightbox calls ContentScreen makes), on pages
 * of the local server. Screen tracking is asserted where the screen tracker sends it: the Firebase
 * tracker handed to AnalyticsTrackerFactory, with Firebase tracking switched on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class HomeViewModelEventsTest {

    /**
     * Started per test instance; tearDown stops the server and resets StandInPlayStore, to which
     * some tests add products.
     */
    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())
    /**
     * Shared Unconfined scope for collectors that must be subscribed before the events they record
     * are sent; it is never cancelled.
     */
    private val watcher = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun startTracking() {
        // trackers lives in the companion object, so the same recorder is handed to the factory
        // before every test. Only the third tracking flag is true, and the Firebase log is cleared
        // last, so anything recorded during this setup is dropped.
        AnalyticsTrackerFactory.initialize(data.app, trackers, trackers, trackers, trackers)
        AnalyticsTrackerFactory.instance.setTrackingEnabled(false, false, true, false)
        AnalyticsTrackerFactory.instance.onNativeTrackerSetupDone()
        trackers.firebase.clear()
    }

    @After
    fun tearDown() {
        StandInPlayStore.reset()
        LocalServer.stop()
    }

    @Test
    fun refreshReloadsWithANewScreenViewAndAnAdShownIsTracked() {
        // open returns once the Content state is there, but the first screen_view may still arrive
        // later, hence the wait.
        val page = open(ContentDestination.Home)
        awaitMain { "screen_view" in trackers.names() }

        page.model.onEvent(HomeScreenEvent.Refresh)
        page.model.onEvent(HomeScreenEvent.AdShown)

        awaitMain { "ad_shown" in trackers.names() }
        // Refresh adds screen_refreshed followed by a second screen_view, and AdShown adds
        // ad_shown, in exactly this order.
        assertEquals(listOf("screen_view", "screen_refreshed", "screen_view", "ad_shown"), trackers.names())
        // Waits for the refresh to finish, so no load is still running when the test ends.
        awaitMain { (page.model.uiState.value as? HomeScreenState.Content)?.isRefreshing == false }
    }

    @Test
    fun aBookmarkIsAddedForALoggedInReaderAndRemovedFromTheToolbar_aLoggedOutOneGetsThePaywall() {
        val loggedOut = open(article(HAUSHALT))
        val targets = mutableListOf<PlaceholderNavigationTarget>()
        watcher.launch { loggedOut.model.placeholderNavigate.collect { targets += it } }
        // Without a login, the click bookmarks nothing. Instead it emits a Paywall target and
        // tracks the click with bookmark_state forbidden.
        loggedOut.model.onEvent(HomeScreenEvent.OnBookmarkClick("1001", false, null))
        awaitMain { targets.isNotEmpty() }
        assertEquals(PlaceholderNavigationTarget.Paywall(), targets.single())
        awaitMain { "bookmark_clicked" in trackers.names() }
        assertEquals("forbidden", event("bookmark_clicked")["bookmark_state"])

        // last() collects each use case's flow to its end, so login and user info are done before
        // the next page is opened.
        runBlocking {
            LoginWithCredentialsUseCase(data.userRepository)("reader@stern.example", "plain-reader-1").last()
            FetchUserInfoUseCase(data.userRepository)().last()
        }
        // A new page is opened after the login, so its content is computed with the logged-in
        // user.
        val page = open(article(HAUSHALT))
        assertFalse(page.content.isBookmarked)
        page.model.onEvent(HomeScreenEvent.OnBookmarkClick("1001", false, null))
        // content re-reads uiState on every call, so this condition sees each new state; "1001" is
        // the id in the HAUSHALT path.
        awaitMain { page.content.isBookmarked }
        assertEquals(setOf("1001"), page.content.bookmarkedIds)
        // BookmarkList removes the bookmark again, and it is tracked with location toolbar rather
        // than list.
        page.model.onEvent(HomeScreenEvent.BookmarkList)
        awaitMain { !page.content.isBookmarked }
        awaitMain { trackers.firebase.count { it.first == "bookmark_clicked" } == 3 }
        val clicks = trackers.firebase.filter { it.first == "bookmark_clicked" }.map { it.second["bookmark_state"] to it.second["bookmark_location"] }
        // Three clicks in order: the logged-out one, the add and the removal.
        assertEquals(listOf("forbidden" to "list", "added" to "list", "removed" to "toolbar"), clicks)
    }

    @Test
    fun playMediaStartsTheVideoOfThePageOnly() {
        val page = open(article(TRAILER))
        val video = page.content.data.filterIsInstance<ContentDataUiModel.Media>().single()

        // A media key that is not on this page must not start playback, so playerState stays null.
        page.model.onEvent(HomeScreenEvent.PlayMedia(video.copy(key = "not-on-this-page")))
        awaitMain { true }
        assertNull(page.player.playerState.value)

        page.model.onEvent(HomeScreenEvent.PlayMedia(video))
        // Once the video plays, both the view model's embedded player state and the player's own
        // state carry its key.
        awaitMain { page.model.embeddedUiPlayerState.value.activeKey == video.key }
        assertEquals(PlayerType.VIDEO, page.player.playerState.value?.playerType)
        assertEquals(video.key, page.player.playerState.value?.activeKey)
    }

    @Test
    fun theTtsButtonPlaysTheArticlesReadAloudTrackInTheStickyPlayerAndIsTracked() {
        val page = open(article(TRAILER))
        // The read-aloud track comes from the article header; !! fails the test if TRAILER has
        // none.
        val tts = page.content.header!!.ttsMedia!!

        page.model.onEvent(HomeScreenEvent.ToggleTTSStickyPlayer)

        awaitMain { page.player.playerState.value?.activeKey == tts.key }
        assertEquals(PlayerType.TTS, page.player.playerState.value?.playerType)
        // tracked on the tracker of the screen whose view was sent last
        awaitMain { "tts_started" in trackers.names() }
    }

    @Test
    fun anAcceptedConsentUnlocksTheVendorsMediaOnThePage() {
        // Only the first flag is true and the vendors map names only "other", so the page's video
        // vendor has no consent and its media arrives locked.
        val consent = ConsentState(true, false, false, false, false, false, false, VendorsConsent(mapOf("other" to listOf("1"))))
        val page = open(article(TRAILER), consent)
        val locked = page.content.data.filterIsInstance<ContentDataUiModel.Media>().single()
        assertEquals("videoplattform", locked.vendor?.vendorId)

        // Accepting that vendor's consent recomputes the page, after which the media item has no
        // vendor left.
        page.model.onEvent(HomeScreenEvent.OnConsentAccepted(locked.vendor!!))

        awaitMain { page.content.data.filterIsInstance<ContentDataUiModel.Media>().single().vendor == null }
    }

    @Test
    fun aFailedRefreshOverShownContentIsReportedOnceThoughThePageIsComputedAgain() {
        val consent = ConsentState(true, false, false, false, false, false, false, VendorsConsent(mapOf("other" to listOf("1"))))
        val page = open(article(TRAILER), consent)
        val locked = page.content.data.filterIsInstance<ContentDataUiModel.Media>().single()
        // With the server stopped, the refresh fails, and the error is set on the Content state
        // that still shows the page.
        LocalServer.stop()
        page.model.onEvent(HomeScreenEvent.Refresh)
        awaitMain { page.content.error != null && !page.content.isRefreshing }

        // The consent change computes the page again while the error is still in the state.
        page.model.onEvent(HomeScreenEvent.OnConsentAccepted(locked.vendor!!))
        awaitMain { page.content.data.filterIsInstance<ContentDataUiModel.Media>().single().vendor == null }

        val messages = mutableListOf<Any>()
        // Polls 25 times at least 20 ms apart, about half a second in all, taking messages with
        // the non-suspending tryReceive; exactly one message must arrive.
        repeat(25) { awaitMain { true }; Thread.sleep(20); page.messages.messageChannel.tryReceive().getOrNull()?.let { messages += it } }
        assertEquals(1, messages.size)
    }

    @Test
    fun theToasterShowsAfterAScreenChangeAndItsClickStartsThePurchaseOfItsProduct() {
        StandInPlayStore.addProducts(TOAST_PRODUCT)
        val page = open(ContentDestination.Home)
        // The toaster appears after the service is told that the current screen changed and this
        // page is then resumed.
        page.toasts.notifyCurrentScreen(ContentDestination.SternPlus)
        page.model.notifyScreenResumed()
        awaitMain { page.model.subscriptionToastState.value.isVisible }

        page.model.onEvent(HomeScreenEvent.SubscriptionToasterClicked)

        // Checked without waiting: the click hides the toaster within onEvent itself.
        assertFalse(page.model.subscriptionToastState.value.isVisible)
        awaitMain { "paywall_clicked" in trackers.names() }
        // The tracked item_id is the id of the product behind the shown toaster, TOAST_PRODUCT.
        assertEquals(TOAST_PRODUCT.productId, event("paywall_clicked")["item_id"])
    }

    @Test
    fun aClosedToasterStaysAwayAndAClickWithoutItsProductIsAPurchaseError() {
        StandInPlayStore.addProducts(TOAST_PRODUCT)
        val page = open(ContentDestination.Home)
        page.toasts.notifyCurrentScreen(ContentDestination.SternPlus)
        page.model.notifyScreenResumed()
        awaitMain { page.model.subscriptionToastState.value.isVisible }

        page.model.onEvent(HomeScreenEvent.CloseSubscriptionToaster)
        awaitMain { !page.model.subscriptionToastState.value.isVisible }
        page.model.onEvent(HomeScreenEvent.SubscriptionToasterClicked)

        val messages = mutableListOf<Int?>()
        // Messages are drained inside the polled condition and kept in a list, since tryReceive
        // removes each one from the channel.
        awaitMain { page.messages.messageChannel.tryReceive().getOrNull()?.let { messages += it.message }; R.string.purchase_error in messages }
        // A second screen change and resume must not bring back a toaster the reader closed.
        page.toasts.notifyCurrentScreen(ContentDestination.SternPlus)
        page.model.notifyScreenResumed()
        awaitMain { true }
        assertFalse(page.model.subscriptionToastState.value.isVisible)
        // The click after closing started no purchase, so paywall_clicked was never tracked.
        assertFalse("paywall_clicked" in trackers.names())
    }

    @Test
    fun theLightboxOpensTheGalleryAtItsPageAndClosesAgain() {
        val page = open(article(GALLERY))
        watcher.launch { page.model.lightBoxImage.collect {} }
        // Picks the first item with a non-empty image list; isNullOrEmpty() == false skips items
        // that are not HasImages (null) and those with an empty list.
        val gallery = page.content.data.first { (it as? ContentDataUiModel.HasImages)?.images.isNullOrEmpty() == false }

        // An unknown key leaves the lightbox closed.
        page.model.showLightBox("no-such-gallery", 0)
        awaitMain { true }
        assertNull(page.model.lightBoxImage.value)

        page.model.showLightBox(gallery.key, 2)
        awaitMain { page.model.lightBoxImage.value != null }
        // startPage keeps the page index passed in, 2 here.
        assertEquals(2, page.model.lightBoxImage.value!!.startPage)
        assertEquals((gallery as ContentDataUiModel.HasImages).images!!.map { it.key }, page.model.lightBoxImage.value!!.images.map { it.key })

        page.model.closeLightBox()
        awaitMain { page.model.lightBoxImage.value == null }
    }

    @Test
    fun galleryInteractionsAreTrackedAndGalleryScreenViewsOnlyOnArticles() {
        val home = open(ContentDestination.Home)
        // Gallery screen views are tracked only on articles, so this one on the home page must
        // never reach Firebase.
        home.model.onTrackGalleryScreenView("Auf der Startseite", 3, 1)
        home.model.onEvent(HomeScreenEvent.AdShown)
        // ad_shown is sent after the gallery call, so once it has arrived, a missing home gallery
        // view is not merely late.
        awaitMain { "ad_shown" in trackers.names() }

        val article = open(article(GALLERY))
        article.model.onTrackImageGallery(GalleryInteraction.SWIPE_LEFT, 3, 2)
        article.model.onTrackGalleryScreenView("Winterlandschaften", 3, 2)

        awaitMain { "gallery_interaction" in trackers.names() && trackers.firebase.any { it.second["gallery_headline"] == "Winterlandschaften" } }
        val interaction = event("gallery_interaction")
        assertEquals("swipe_left", interaction["interaction_type"])
        // The interaction event carries the counts as numbers, while the gallery screen view below
        // carries them as strings.
        assertEquals(listOf(3, 2), listOf(interaction["number_of_pictures"], interaction["current_picture"]))
        val galleryView = trackers.firebase.single { it.second["gallery_headline"] == "Winterlandschaften" }
        // A gallery screen view is sent as screen_view, with gallery_headline, number_of_pictures
        // and current_picture as parameters.
        assertEquals(listOf("screen_view", "3", "2"), listOf(galleryView.first, galleryView.second["number_of_pictures"], galleryView.second["current_picture"]))
        assertTrue(trackers.firebase.none { it.second["gallery_headline"] == "Auf der Startseite" })
    }

    /** A page as ContentScreen holds it: its state collected until the content is there. */
    private fun open(destination: ContentDestination, consent: ConsentState? = null): HomeViewModelFixture {
        // Without a consent, the fixture's declined-everything default is used.
        val page = if (consent == null) HomeViewModelFixture(data, destination) else HomeViewModelFixture(data, destination, consent)
        return page.loaded()
    }

    /**
     * Builds an article destination from a path on the stern.example host, such as HAUSHALT.
     */
    private fun article(path: String) = ContentDestination.Article("https://www.stern.example$path")

    /**
     * Returns the parameters of the latest Firebase event with that name; last throws if no such
     * event was sent.
     */
    private fun event(name: String) = trackers.firebase.last { it.first == name }.second

    private companion object {
        /** Handed to the process-wide AnalyticsTrackerFactory once; cleared before each test. */
        val trackers = RecordingTrackers()

        const val HAUSHALT = "/politik/deutschland/haushalt-einigung-1001.html"
        const val GALLERY = "/reise/winterlandschaften-in-bildern-1002.html"

        /** stubs/server-data/content/articles/festival-trailer-1004.json: a video behind a vendor's consent and a read-aloud track. */
        const val TRAILER = "/kultur/festival-trailer-1004.html"

        /** The store's product of stubs/server-data/subscription-toast.json. */
        val TOAST_PRODUCT = ProductDetails(
            "stern_plus_iap_kein_epaper_mit_test",
            BillingClient.ProductType.SUBS,
            "stern+",
            listOf(
                ProductDetails.SubscriptionOfferDetails(
                    "monthly", null, "offer-token-base",
                    ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("P1M", 4_990_000, "EUR"))),
                ),
            ),
        )
    }
}
