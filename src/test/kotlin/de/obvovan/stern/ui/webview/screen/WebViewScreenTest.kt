/*
 * Drives the login flow of WebViewScreen under Robolectric against a LocalServer that also backs
 * the DataLayerFixture. The screen is composed with a WebViewViewModel for a login URL, and the
 * WebView is then found by searching the activity's view tree. The user signs in by posting
 * credentials to the local user service and copying the returned Set-Cookie values into
 * CookieManager under the callback URL. A main-frame request for that callback is then fed to the
 * WebView's client, and whatever the screen passes to its pop callback lands in popped. The server
 * starts when the test instance is built and stops after each test.
 */
package de.obvovan.stern.ui.webview.screen

import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.components.webview.mainFrameRequest
import de.obvovan.stern.ui.common.di.ViewCacheModule
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.ui.webview.state.WebViewViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {

    /**
     * Hosts the composition in a plain ComponentActivity so the test can reach its window and
     * decor view.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Started with 0, and the returned value is used as the port both for the fixture's base URL
     * and for the login call, so both reach the same server.
     */
    private val port = LocalServer.start(0)
    /**
     * The fixture is built on the local server's base URL, so the user info fetched after login is
     * served by the same server that set the cookies.
     */
    private val data = DataLayerFixture("http://localhost:$port/".toHttpUrl())
    /**
     * Receives every value the screen hands to its pop callback; the final assertions expect
     * exactly one, carrying a UserInfo.
     */
    private val popped = mutableListOf<UserInfo?>()

    /**
     * The placeholder flow is empty, so it emits nothing, and the event handlers do nothing.
     */
    private val placeholders = object : PlaceholderNavigationViewModel {
        override val placeholderNavigate: Flow<PlaceholderNavigationTarget> = emptyFlow()
        override fun navigateTo(target: PlaceholderNavigationTarget) = Unit
        override fun onPlaceholderEvent(element: PlaceholderProperties) = Unit
    }

    /**
     * JUnit builds a new instance per test, and that instance starts a server in its field
     * initializer, so stopping after each test keeps servers from piling up.
     */
    @After
    fun tearDown() = LocalServer.stop()

    /**
     * Polls up to 100 times, sleeping 100 ms and letting Compose go idle between tries, so it
     * waits about 10 s at most; the final assertTrue fails the test if the condition still does
     * not hold.
     */
    private fun settle(until: () -> Boolean) {
        repeat(100) {
            if (until()) return
            Thread.sleep(100)
            // Runs pending recompositions and main-thread work so the WebView can appear and
            // callbacks can land between checks.
            compose.waitForIdle()
        }
        assertTrue(until())
    }

    /**
     * Depth-first search: returns this view if it is a WebView, otherwise the first WebView among
     * a ViewGroup's children in child order, or null for any other leaf.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    /** The login page signs the user in at the user service, which leaves its two session cookies. */
    private fun signInOnTheLoginPage(callback: String) {
        // Posts the credentials as JSON directly to the local server's login endpoint with a fresh
        // OkHttp client.
        val response = OkHttpClient().newCall(
            Request.Builder()
                .url("http://localhost:$port/user-api/user/login")
                .post("""{"username":"reader@stern.example","password":"plain-reader-1"}""".toRequestBody("application/json".toMediaType()))
                .build(),
        ).execute()
        // Only the name=value part before the first ';' of each header is stored, under the
        // callback URL, so cookie attributes are dropped and the cookies are tied to that URL.
        response.headers("Set-Cookie").forEach { CookieManager.getInstance().setCookie(callback, it.substringBefore(";")) }
    }

    @Test
    fun theLoginPagesCompletionCallbackSignsTheUserInAndClosesTheLogin() {
        // spConsent gets an empty SPConsents before the model is built, so a consent value is
        // already present when the page first loads.
        val consent = GetConsentStateUseCase().apply { spConsent.value = SPConsents() }
        // The destination's link is the login page; apart from consent, build info and
        // placeholders, every dependency comes from the fixture.
        val model = WebViewViewModel(
            WebViewDestination.Detail(linkUrl = "https://login.news.example/anmelden", title = null),
            consent,
            GetBuildInfoUseCase(BuildInfoProviderImpl()),
            data.buildConfig,
            FetchUserInfoUseCase(data.userRepository),
            data.cookieManager,
            data.getRemoteConfigUseCase,
            placeholders,
        )
        val viewCache = ViewCache(ViewCacheModule.provideViewCacheRegistry(), "login")
        // Every navigation call is a no-op, so the pop callback is the only observable result of
        // closing the login.
        val navigator = object : PlaceholderNavigator {
            override fun navigateArticleDetailScreen(id: String, type: DestinationType) = Unit
            override fun navigateMySternScreen() = Unit
            override fun navigateWebViewScreen(url: String, showControl: Boolean, type: DestinationType, email: String, title: Int?) = Unit
            override fun navigateToBookmarksScreen() = Unit
            override fun navigateSettingsScreen() = Unit
            override fun navigateDayNightModeSettings() = Unit
            override fun navigateDeveloperOptionsScreen() = Unit
            override fun navigateBack() = Unit
            override fun navigateToOpulentAudio(backgroundColor: Int) = Unit
            override fun navigateConsentScreen() = Unit
            override fun navigateToPaywall(paidBarrierVariant: PaidBarrierVariant) = Unit
        }
        // The screen's second argument appends each popped value to popped, which the final
        // assertions read.
        compose.setContent {
            AppTheme(isDarkTheme = false) { WebViewScreen(navigator, { popped += it }, viewCache, model) }
        }
        // The WebView only appears once composition and the view tree have run, so wait for it
        // before using it.
        settle { compose.activity.window.decorView.webView() != null }
        val webView = compose.activity.window.decorView.webView()!!
        // The page opens with the consent pass parameter.
        assertEquals("https://login.news.example/anmelden?_sp_pass_consent=true", shadowOf(webView).lastLoadedUrl)

        // This URL is also where the session cookies are stored, so the model can find them when
        // the callback arrives.
        val callback = "https://login.news.example/completion-callback"
        // Cookies must be in place before the callback is intercepted; the view-model test shows
        // that a callback without session cookies just loads in the WebView.
        signInOnTheLoginPage(callback)
        val request = mainFrameRequest(callback)
        // WebViewClient callbacks belong on the UI thread, and runOnUiThread hands the callback's
        // Boolean back to the test.
        val handled = compose.runOnUiThread { webView.webViewClient.shouldOverrideUrlLoading(webView, request) }

        // true means the client consumed the callback instead of letting the WebView load it.
        assertTrue(handled)
        // The pop can come later than the handled result, so poll for it.
        settle { popped.isNotEmpty() }
        // single() also fails if the screen popped more than once.
        assertEquals("Rolf Reader", popped.single()?.userName)
    }
}
