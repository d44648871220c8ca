/*
 * Composes TickarooWebView inside AppTheme for one TickarooDestination, then finds the WebView it
 * created by walking the activity's view tree. It checks that the HTML passed to
 * loadDataWithBaseURL carries the liveblog id from the link's query, the client id and the theme
 * id, and that JavaScript is enabled. It then calls the bridge registered as "tik4Android"
 * directly and reads the system clipboard to confirm the copy. NoNavigation lets the screen
 * compose without leaving it.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.TickarooDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The liveblog screen: the ticker embed for the link's liveblogId, with the tik4Android bridge the page calls. */
@RunWith(RobolectricTestRunner::class)
class TickarooWebViewTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Navigator whose calls do nothing and which reports that neither back nor up is possible.
     */
    private object NoNavigation : BasicNavigator {
        override fun navigateBack() = Unit
        override fun navigateUp() = Unit
        override fun canNavigateBack() = false
        override fun canNavigateUp() = false
    }

    @Test
    fun theLiveblogOfTheLinkLoadsWithTheBridgeForCopying() {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                // The liveblog id "lb-42" is given only inside the link's query, so finding it in
                // the HTML shows the screen parsed it out of the URL.
                TickarooWebView(TickarooDestination("https://www.stern.example/live?liveblogId=lb-42", null, "client-1", "theme-9"), NoNavigation)
            }
        }
        compose.waitForIdle()
        // single() fails if the composition produced no WebView or more than one.
        val webView = webViews(compose.activity.window.decorView).single()

        // Robolectric's shadow keeps the last loadDataWithBaseURL call; the HTML is passed as the
        // assertion message so a failure prints the page.
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(html, "lb-42" in html && "client-1" in html && "theme-9" in html)
        assertTrue(webView.settings.javaScriptEnabled)

        // The cast fails if the page bridge is registered under that name with a different type.
        val bridge = shadowOf(webView).getJavascriptInterface("tik4Android") as LiveblogWebAppInterface
        bridge.tickarooLiveblogScrollTo(300) // the screen ignores scroll requests
        bridge.copyToClipboard("https://www.stern.example/live#post-7")
        // The bridge writes to the application's ClipboardManager; if nothing was copied,
        // primaryClip is null and the !! fails the test.
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals("https://www.stern.example/live#post-7", clipboard.primaryClip!!.getItemAt(0).text)
    }

    /**
     * WebView is matched before ViewGroup, so a WebView is returned itself and its own children
     * are not searched; other views add nothing.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
