/*
 * Renders HomeScreenContent with the Content state that a HomeViewModel loaded from the local
 * server. It then checks the texts on screen, the lightbox opened by a tap and the navigation
 * targets of toolbar events. Each test starts the server and initialises the analytics factory
 * with recording trackers. It waits through HomeViewModelFixture until the page is loaded, and
 * only then sets the Compose content.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.mediaplayer.PlayerHostApp
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.selleza.analytics.AnalyticsTrackerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home tab: HomeViewModel loads the local server's home document and HomeScreenContent shows its teasers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class HomeScreenContentTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Each test instance starts the local server and uses the value start returns as the port of
     * the base URL; tearDown stops the server after every test.
     */
    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())

    @After
    fun tearDown() = LocalServer.stop()

    /** The page's view model, with the recording trackers handed to AnalyticsTrackerFactory, once its content is loaded. */
    private fun loaded(destination: ContentDestination): HomeViewModelFixture {
        val trackers = RecordingTrackers()
        // RecordingTrackers implements all four tracker interfaces, so one instance fills every
        // slot; the factory is initialised before the view model is built and loaded.
        AnalyticsTrackerFactory.initialize(data.app, trackers, trackers, trackers, trackers)
        return HomeViewModelFixture(data, destination).loaded()
    }

    /** The loaded page as the tab or article screen composes it. */
    private fun show(
        state: HomeScreenState.Content,
        showHeader: Boolean,
        navigateToImageLightBox: (String, Int) -> Unit = { _, _ -> },
    ) = compose.setContent {
        AppTheme(isDarkTheme = false) {
            // Only the page data comes from the loaded state. The other arguments are inert
            // callbacks, a fresh view cache, an empty player state and a fixed compact window, so
            // the page data alone decides what is shown.
            HomeScreenContent(
                showHeader = showHeader, subType = state.subType, currentHeaderModel = state.header, bgColor = null,
                content = state.data, baseUrl = state.baseUrl, viewCache = ViewCache(LifecycleCacheRegistry(), "page"),
                onCommand = {}, onGalleryInteraction = { _, _, _ -> }, onGalleryScreenView = { _, _, _ -> },
                navigateToImageLightBox = navigateToImageLightBox, embeddedUiPlayerState = EmbeddedUiPlayerState(),
                lazyListState = rememberLazyListState(), consentOverlayFooter = state.consentOverlayFooter,
                windowType = WindowType.Compact, isCompact = true,
            )
        }
    }

    private companion object {
        val HAUSHALT = ContentDestination.Article("https://www.stern.example/politik/deutschland/haushalt-einigung-1001.html")
    }

    @Test
    fun theHomeTabShowsTheTeasersOfTheServersHomeDocument() {
        show(loaded(ContentDestination.Home).content, showHeader = true)
        compose.onNodeWithText("Koalition einigt sich auf den Haushalt", substring = true).assertExists()
    }

    /** An article page (showHeader off, as ContentScreen passes it for articles) shows its header rows above the body. */
    @Test
    fun anArticlePageShowsItsKickerHeadlineAndTeaser() {
        show(loaded(HAUSHALT).content, showHeader = false)
        compose.onNodeWithText("HAUSHALT").assertExists()
        compose.onNodeWithText("Koalition einigt sich auf den Haushalt").assertExists()
        compose.onNodeWithText("Nach langen Verhandlungen", substring = true).assertExists()
    }

    /** A tap on the article's lead image opens the lightbox (HomeViewModel.showLightBox) with that image. */
    @Test
    fun tappingTheLeadImageOpensItsLightbox() {
        val page = loaded(HAUSHALT)
        // The Unconfined collector starts at once on the calling thread and runs for the rest of
        // the test, so lightBoxImage has a subscriber before the tap.
        CoroutineScope(Dispatchers.Unconfined).launch { page.model.lightBoxImage.collect {} }
        // showLightBox is wired in as the lightbox callback. In the click below, hasText with an
        // empty substring matches every node that has any text, since each string contains "", so
        // its negation keeps only clickable nodes without text.
        show(page.content, showHeader = false, navigateToImageLightBox = page.model::showLightBox)
        // the first clickable without text is the lead image
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true)).onFirst().performClick()
        // The tap reaches the model through navigateToImageLightBox; the main looper is run until
        // the model publishes the image.
        awaitMain { page.model.lightBoxImage.value != null }
        // Compares image keys in order, so the lightbox must carry exactly the header's images and
        // nothing else.
        assertEquals(page.content.header!!.images!!.map { it.key }, page.model.lightBoxImage.value!!.images.map { it.key })
    }

    /** The page's toolbar events (HomeViewModel.onEvent): share sends the page's headline, kicker and link; settings and paywall go to their targets. */
    @Test
    fun toolbarEventsOfAnArticleGoToTheirNavigationTargets() {
        val page = loaded(HAUSHALT)
        val model = page.model
        val state = page.content
        val targets = mutableListOf<PlaceholderNavigationTarget>()
        // Unconfined runs the collector on this thread up to its first suspension, so it is
        // already subscribed when the events below are sent.
        CoroutineScope(Dispatchers.Unconfined).launch { model.placeholderNavigate.collect { targets += it } }

        model.onEvent(HomeScreenEvent.Share)
        // Each event is awaited before the next one is sent, so the order of the list matches the
        // order of the events.
        awaitMain { targets.size == 1 }
        model.onEvent(HomeScreenEvent.Settings)
        awaitMain { targets.size == 2 }
        model.onEvent(HomeScreenEvent.Paywall)
        awaitMain { targets.size == 3 }

        val header = state.header!!
        // The expected share uses the headline as its subject; its text is headline, kicker and
        // the meta's canonical URL on separate lines. Any of them being null makes !! fail the
        // test.
        val share = PlaceholderNavigationTarget.Share(header.headline!!, "${header.headline}\n${header.kicker}\n${state.meta!!.canonicalUrl}")
        // Paywall is built here with no arguments, so equality with the emitted target decides the
        // match.
        assertEquals(listOf(share, PlaceholderNavigationTarget.Settings, PlaceholderNavigationTarget.Paywall()), targets)
    }
}
