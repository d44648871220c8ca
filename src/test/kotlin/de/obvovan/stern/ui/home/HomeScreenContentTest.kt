package de.obvovan.stern.ui.home

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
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

    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())

    @After
    fun tearDown() = LocalServer.stop()

    @Test
    fun theHomeTabShowsTheTeasersOfTheServersHomeDocument() {
        val trackers = RecordingTrackers()
        AnalyticsTrackerFactory.initialize(data.app, trackers, trackers, trackers, trackers)
        val model = HomeViewModelFixture(data).model
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        watcher.launch { model.uiState.collect {} }
        awaitMain { model.uiState.value is HomeScreenState.Content }
        val state = model.uiState.value as HomeScreenState.Content

        compose.setContent {
            AppTheme(isDarkTheme = false) {
                HomeScreenContent(
                    showHeader = true, subType = state.subType, currentHeaderModel = state.header, bgColor = null,
                    content = state.data, baseUrl = state.baseUrl, viewCache = ViewCache(LifecycleCacheRegistry(), "home"),
                    onCommand = {}, onGalleryInteraction = { _, _, _ -> }, onGalleryScreenView = { _, _, _ -> },
                    navigateToImageLightBox = { _, _ -> }, embeddedUiPlayerState = EmbeddedUiPlayerState(),
                    lazyListState = rememberLazyListState(), consentOverlayFooter = state.consentOverlayFooter,
                    windowType = WindowType.Compact, isCompact = true,
                )
            }
        }
        compose.onNodeWithText("Koalition einigt sich auf den Haushalt", substring = true).assertExists()
    }

    /** An article page (showHeader off, as ContentScreen passes it for articles) shows its header rows above the body. */
    @Test
    fun anArticlePageShowsItsKickerHeadlineAndTeaser() {
        val trackers = RecordingTrackers()
        AnalyticsTrackerFactory.initialize(data.app, trackers, trackers, trackers, trackers)
        val model = HomeViewModelFixture(data, ContentDestination.Article("https://www.stern.example/politik/deutschland/haushalt-einigung-1001.html")).model
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        watcher.launch { model.uiState.collect {} }
        awaitMain { model.uiState.value is HomeScreenState.Content }
        val state = model.uiState.value as HomeScreenState.Content

        compose.setContent {
            AppTheme(isDarkTheme = false) {
                HomeScreenContent(
                    showHeader = false, subType = state.subType, currentHeaderModel = state.header, bgColor = null,
                    content = state.data, baseUrl = state.baseUrl, viewCache = ViewCache(LifecycleCacheRegistry(), "article"),
                    onCommand = {}, onGalleryInteraction = { _, _, _ -> }, onGalleryScreenView = { _, _, _ -> },
                    navigateToImageLightBox = { _, _ -> }, embeddedUiPlayerState = EmbeddedUiPlayerState(),
                    lazyListState = rememberLazyListState(), consentOverlayFooter = state.consentOverlayFooter,
                    windowType = WindowType.Compact, isCompact = true,
                )
            }
        }
        compose.onNodeWithText("HAUSHALT").assertExists()
        compose.onNodeWithText("Koalition einigt sich auf den Haushalt").assertExists()
        compose.onNodeWithText("Nach langen Verhandlungen", substring = true).assertExists()
    }

    /** The page's toolbar events (HomeViewModel.onEvent): share sends the page's headline, kicker and link; settings and paywall go to their targets. */
    @Test
    fun toolbarEventsOfAnArticleGoToTheirNavigationTargets() {
        val trackers = RecordingTrackers()
        AnalyticsTrackerFactory.initialize(data.app, trackers, trackers, trackers, trackers)
        val model = HomeViewModelFixture(data, ContentDestination.Article("https://www.stern.example/politik/deutschland/haushalt-einigung-1001.html")).model
        val targets = mutableListOf<PlaceholderNavigationTarget>()
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        watcher.launch { model.uiState.collect {} }
        watcher.launch { model.placeholderNavigate.collect { targets += it } }
        awaitMain { model.uiState.value is HomeScreenState.Content }
        val state = model.uiState.value as HomeScreenState.Content

        model.onEvent(HomeScreenEvent.Share)
        awaitMain { targets.size == 1 }
        model.onEvent(HomeScreenEvent.Settings)
        awaitMain { targets.size == 2 }
        model.onEvent(HomeScreenEvent.Paywall)
        awaitMain { targets.size == 3 }

        val header = state.header!!
        val share = PlaceholderNavigationTarget.Share(header.headline!!, "${header.headline}\n${header.kicker}\n${state.meta!!.canonicalUrl}")
        assertEquals(listOf(share, PlaceholderNavigationTarget.Settings, PlaceholderNavigationTarget.Paywall()), targets)
    }
}
