package de.obvovan.stern.ui.shared

import android.net.Uri
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.di.ViewCacheModule
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.ViewCacheKey
import de.obvovan.stern.ui.common.viewcache.get
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.OutBrainPropertiesUi
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Items of the content list that ContentLayout renders with ui/common components. */
@RunWith(RobolectricTestRunner::class)
class ContentLayoutItemsTest {
    @get:Rule
    val compose = createComposeRule()

    private val registry = ViewCacheModule.provideViewCacheRegistry()
    private val viewCache = ViewCache(registry, "article")

    @Test
    fun aMediaItemStillNeedingConsentShowsTheOverlayWhoseApproveClickAcceptsTheVendor() {
        val vendor = ConsentVendor("5fac56cd1ba05165880458ad", "YouTube", listOf("1"))
        val media = ContentDataUiModel.Media(
            key = "v1", type = "media", descriptionHtml = "", image = null, credits = null, backgroundColor = null,
            altText = null, headline = "Das Video", kicker = null, externalId = null, freeAccessibleTime = null,
            allowFullscreen = false, playbackPositions = PlaybackPositions(), consentItem = null, vendor = vendor,
        )
        val commands = mutableListOf<ContentCommand>()
        show(listOf(media), commands, footer = "Mehr in den Einstellungen")
        compose.onNodeWithText("Content from YouTube").assertExists()
        compose.onNodeWithText("Mehr in den Einstellungen", substring = true).assertExists()
        compose.onNodeWithText("Das Video").assertDoesNotExist()
        compose.onNodeWithTag("consentButton", useUnmergedTree = true).performClick()
        compose.runOnIdle {
            assertEquals(listOf(ContentCommand.AcceptVendorClicked(vendor)), commands.filterIsInstance<ContentCommand.AcceptVendorClicked>())
        }
    }

    @Test
    fun anOutbrainItemShowsItsWidgetKeptInTheScreensViewCache() {
        val model = ContentDataUiModel.AppOutBrain(
            type = "app-outbrain", key = "ob-1", vendor = null,
            properties = OutBrainPropertiesUi(widgetIdiOS = "SF_1", widgetIdAndroid = "SDK_1", advertisementLabel = null),
            outBrainKey = "STERN_KEY", articleUrl = "https://www.stern.de/politik/artikel-1.html",
        )
        val commands = mutableListOf<ContentCommand>()
        show(listOf(model), commands)
        val widget = compose.runOnIdle {
            val cached = mutableMapOf<ViewCacheKey, OBWebView>()
            registry.get<ViewCacheKey, OBWebView>()!!.forEach { key, widget -> cached[key] = widget }
            cached.getValue(ViewCacheKey("article", "ob-1"))
        }
        compose.runOnIdle { assertTrue(widget.isAttachedToWindow) }
        val page = Uri.parse(shadowOf(widget).lastLoadedUrl)
        assertEquals("https://www.stern.de/politik/artikel-1.html", page.getQueryParameter("permalink"))
        assertEquals("SDK_1", page.getQueryParameter("widgetId"))

        // an organic recommendation click goes to the list's commands
        val bridge = shadowOf(widget).getJavascriptInterface("ReactNativeWebView")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"type":"organic","url":"https://www.stern.de/kultur/artikel-2.html"}""")
        compose.runOnIdle {
            assertEquals(listOf(ContentCommand.ExternalUrlClicked("https://www.stern.de/kultur/artikel-2.html")), commands)
        }
    }

    private fun show(content: List<ContentDataUiModel>, commands: MutableList<ContentCommand>, footer: String = "") {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                TeaserContent(
                    content = content,
                    baseUrl = "https://www.stern.de",
                    viewCache = viewCache,
                    onCommand = { commands += it },
                    navigateToImageLightBox = { _, _ -> },
                    lazyListState = rememberLazyListState(),
                    consentOverlayFooter = footer,
                    windowType = WindowType.Compact,
                    embeddedUiPlayerState = EmbeddedUiPlayerState(),
                    autoPlay = false,
                    onGalleryInteraction = { _, _, _ -> },
                    onGalleryScreenView = { _, _, _ -> },
                    muted = true,
                )
            }
        }
    }
}
