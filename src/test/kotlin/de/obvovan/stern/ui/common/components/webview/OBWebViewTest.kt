/*
 * Tests OBWebView as the widget helper builds it through a ViewCache. The first test reads the
 * page URL it loaded and calls its JavaScript bridge by reflection. An organic click must then
 * reach ExternalUrlClickListener as one ContentCommand. The second test places the view in a
 * LazyColumn, then reads the visible range it hands to the page through evaluated JavaScript
 * before and after scrolling.
 */
package de.obvovan.stern.ui.common.components.webview

import android.app.Application
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.viewinterop.AndroidView
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.di.ViewCacheModule
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.OutBrainPropertiesUi
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.ui.shared.ExternalUrlClickListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recommendation widget of an article page (content type app-outbrain). */
@RunWith(RobolectricTestRunner::class)
class OBWebViewTest {
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The article URL, the Android widget id and the key are the values later expected as query
     * parameters.
     */
    private val model = ContentDataUiModel.AppOutBrain(
        type = "app-outbrain", key = "ob-1", vendor = null,
        properties = OutBrainPropertiesUi(widgetIdiOS = "SF_1", widgetIdAndroid = "SDK_1", advertisementLabel = null),
        outBrainKey = "STERN_KEY", articleUrl = "https://www.stern.de/politik/artikel-1.html",
    )

    /** As the content list (ContentLayout) builds it, kept in the screen's view cache. */
    private fun widget(key: String = model.key, onCommand: (ContentCommand) -> Unit = {}) =
        ViewCache(ViewCacheModule.provideViewCacheRegistry(), "article").getOrPut(OBWebView::class, key) {
            // getOrPut builds the view only when the cache has no OBWebView under this key.
            OBWebView(app, model.articleUrl, model.properties.widgetIdAndroid, 0, model.outBrainKey, ExternalUrlClickListener(onCommand), false)
        }

    @Test
    fun theWidgetLoadsTheArticlesRecommendationsAndAnOrganicClickOpensItsUrl() {
        val commands = mutableListOf<ContentCommand>()
        val widget = widget(onCommand = { commands += it })
        // Building the view is enough for it to have loaded its widget page, so lastLoadedUrl is
        // already set.
        val page = Uri.parse(shadowOf(widget).lastLoadedUrl)
        // the widget page of the setting, which the local server serves
        assertEquals("localhost:${LocalServer.DEFAULT_PORT}", page.authority)
        assertEquals("https://www.stern.de/politik/artikel-1.html", page.getQueryParameter("permalink"))
        assertEquals("SDK_1", page.getQueryParameter("widgetId"))
        assertEquals("STERN_KEY", page.getQueryParameter("installationKey"))

        // the widget page posts the click through its JS bridge
        val bridge = shadowOf(widget).getJavascriptInterface("ReactNativeWebView")
        // The bridge method is looked up by name and made accessible, then called as the page
        // would. The JSON message carries type organic and the target URL.
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"type":"organic","url":"https://www.stern.de/kultur/artikel-2.html"}""")

        // Exactly one ExternalUrlClicked command, carrying the posted URL.
        assertEquals(listOf(ContentCommand.ExternalUrlClicked("https://www.stern.de/kultur/artikel-2.html")), commands)
    }

    @Test
    fun theWidgetReportsWhichPartOfItIsOnScreen() {
        val list = LazyListState()
        val widget = widget()
        compose.setContent {
            // Converts pixel counts to dp, so the sizes below are exact pixels at the test
            // density.
            val px = with(LocalDensity.current) { { v: Int -> v.toDp() } }
            // A 400 px viewport holding a 100 px spacer and then the 500 px widget.
            LazyColumn(Modifier.height(px(400)), list) {
                item { Box(Modifier.height(px(100))) }
                item { AndroidView({ widget }, Modifier.fillMaxWidth().height(px(500))) }
            }
        }
        // (visible from, visible to) in the widget; a WebView under Robolectric has no size, so width and height are left out
        fun report(): List<String> = compose.runOnIdle {
            // Computes visibility for item index 1, the widget, and keeps the last two arguments
            // of the script call it evaluated.
            widget.updateViewVisibility(list.layoutInfo.visibleItemsInfo.single { it.index == 1 }, list)
            shadowOf(widget).lastEvaluatedJavascript.removeSuffix(")").split(", ").takeLast(2)
        }

        assertEquals(listOf("0", "300"), report()) // starts 100 px down: its top 300 px show
        // Puts the widget at the top, scrolled 100 px past its start. The 400 px viewport then
        // reaches from 100 to exactly the widget's 500 px end.
        compose.runOnIdle { runBlocking { list.scrollToItem(1, 100) } }
        assertEquals(listOf("100", "500"), report()) // its top 100 px scrolled away
    }
}
