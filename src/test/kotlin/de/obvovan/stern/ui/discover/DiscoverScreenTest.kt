/*
 * Runs the discover tab end to end: the local server serves the discover document,
 * HomeViewModelFixture loads it into a HomeViewModel, and DiscoverScreen renders the teasers. A
 * dynamic-proxy navigator records every navigation call with its arguments, so tapping a teaser
 * can be checked against the expected article call and destination type.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.mediaplayer.PlayerHostApp
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.HomeViewModelFixture
import de.obvovan.stern.ui.home.RecordingTrackers
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import java.lang.reflect.Proxy
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.selleza.analytics.AnalyticsTrackerFactory

/** The discover tab: HomeViewModel loads the local server's discover document and DiscoverScreen shows its teasers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class DiscoverScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Port 0 lets LocalServer pick the port it reports, and that port forms the fixture's base
     * URL.
     */
    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())

    /**
     * Stops the shared local server so the next test can start its own.
     */
    @After
    fun tearDown() = LocalServer.stop()

    @Test
    fun theDiscoverTabShowsTheServersTeasersAndATapOpensTheArticle() {
        val trackers = RecordingTrackers()
        // One recording object fills all four tracker slots, so tracking calls made while loading
        // and tapping go nowhere else.
        AnalyticsTrackerFactory.initialize(data.app, trackers, trackers, trackers, trackers)
        val model = HomeViewModelFixture(data, ContentDestination.Discover).loaded().model
        val calls = mutableListOf<List<Any?>>()
        // The proxy records the method name followed by its arguments, such as the name, then
        // "1002", then the destination type.
        val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HomeScreenNavigator::class.java)) { _, method, args ->
            calls += listOf(method.name) + (args?.toList() ?: emptyList())
            // Methods returning a primitive boolean get false, since a null would fail to unbox;
            // all others get null.
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as HomeScreenNavigator

        compose.setContent { AppTheme(isDarkTheme = false) { DiscoverScreen(navigator, model) } }
        // discover.json: the first teaser of the "Meistgelesen" block (contentId 1002)
        compose.onNodeWithText("Winterlandschaften in Bildern").assertExists().performClick()

        // The message dumps every recorded call, so a failure shows what was called instead.
        assertTrue(calls.toString(), listOf("navigateArticleDetailScreen", "1002", DestinationType.Details) in calls)
    }
}
