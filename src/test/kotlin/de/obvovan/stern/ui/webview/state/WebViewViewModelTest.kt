/*
 * Checks WebViewViewModel.shouldOverrideUrlLoading on its own, without any WebView. Each test
 * builds a model for an https detail page, with a DataLayerFixture on a MockWebServer and a
 * placeholder navigator that records every target into navigated. A true result with a recorded
 * target means the URL was sent elsewhere; false with nothing recorded means the WebView loads it
 * itself.
 */
package de.obvovan.stern.ui.webview.state

import android.net.Uri
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebViewViewModelTest {

    private val server = MockWebServer()
    private val navigated = mutableListOf<PlaceholderNavigationTarget>()

    /**
     * JUnit makes a new instance per test, so navigated starts empty for each model built here.
     */
    private fun viewModel(): WebViewViewModel {
        val data = DataLayerFixture(server)
        return WebViewViewModel(
            WebViewDestination.Detail(linkUrl = "https://www.stern.de/kontakt", title = null),
            GetConsentStateUseCase(),
            GetBuildInfoUseCase(BuildInfoProviderImpl()),
            data.buildConfig,
            FetchUserInfoUseCase(data.userRepository),
            data.cookieManager,
            data.getRemoteConfigUseCase,
            object : PlaceholderNavigationViewModel {
                override val placeholderNavigate: Flow<PlaceholderNavigationTarget> = emptyFlow()
                // Recording targets is the only way to see where an overridden URL was sent.
                override fun navigateTo(target: PlaceholderNavigationTarget) {
                    navigated += target
                }
                override fun onPlaceholderEvent(element: PlaceholderProperties) = Unit
            },
        )
    }

    @After
    fun tearDown() {
        // Shut down after each test, so every test gets its own server.
        server.shutdown()
    }

    @Test
    fun aPageThatIsNotHttpsOpensOutsideTheApp() {
        // The plain http scheme alone sends the page out of the app here; the host plays no part
        // in the expectation.
        val handled = viewModel().shouldOverrideUrlLoading(Uri.parse("http://example.org/page"))

        assertTrue(handled)
        // Exactly one OpenExternal is expected, carrying the URL string unchanged.
        assertEquals(listOf(PlaceholderNavigationTarget.OpenExternal("http://example.org/page")), navigated)
    }

    @Test
    fun aLoginCallbackWithoutSessionCookiesLoadsInTheWebView() {
        // No cookies were stored for this host, so the callback arrives without session cookies.
        val handled = viewModel().shouldOverrideUrlLoading(Uri.parse("https://login.example.org/completion-callback"))

        // false lets the WebView follow the callback itself, and nothing is sent to navigation.
        assertFalse(handled)
        assertTrue(navigated.isEmpty())
    }
}
