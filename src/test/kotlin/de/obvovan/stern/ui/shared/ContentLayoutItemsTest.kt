/*
 * Exercises TeaserContent with one kind of ContentDataUiModel item at a time. Each test renders a
 * list through show() and asserts on the Compose semantics tree or on Robolectric shadows of web
 * views. Commands the list emits are collected into a per-test list, and lightbox requests go into
 * opened as key/page pairs. Web views created for items are kept by viewCache, which is built on
 * registry. Tests read them back from that same registry by a ViewCacheKey made of the screen name
 * "article" and the item key.
 */
package de.obvovan.stern.ui.shared

import android.net.Uri
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.di.ViewCacheModule
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.ViewCacheKey
import de.obvovan.stern.ui.common.viewcache.get
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageReferenceUiModel
import de.obvovan.stern.ui.entities.OutBrainPropertiesUi
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Items of the content list that ContentLayout renders: consent gate, Outbrain, web-view items, galleries, info and short text boxes. */
@RunWith(RobolectricTestRunner::class)
class ContentLayoutItemsTest {
    @get:Rule
    val compose = createComposeRule()

    private val registry = ViewCacheModule.provideViewCacheRegistry()
    private val viewCache = ViewCache(registry, "article")
    /**
     * Receives one (item key, page index) pair per navigateToImageLightBox call, in call order.
     */
    private val opened = mutableListOf<Pair<String, Int>>()

    @Test
    fun aMediaItemStillNeedingConsentShowsTheOverlayWhoseApproveClickAcceptsTheVendor() {
        // The vendor is set and consentItem is null, the state in which the assertions expect the
        // consent overlay in place of the media.
        val vendor = ConsentVendor("5fac56cd1ba05165880458ad", "YouTube", listOf("1"))
        val media = ContentDataUiModel.Media(
            key = "v1", type = "media", descriptionHtml = "", image = null, credits = null, backgroundColor = null,
            altText = null, headline = "Das Video", kicker = null, externalId = null, freeAccessibleTime = null,
            allowFullscreen = false, playbackPositions = PlaybackPositions(), consentItem = null, vendor = vendor,
        )
        val commands = mutableListOf<ContentCommand>()
        show(listOf(media), commands, footer = "Mehr in den Einstellungen")
        // The overlay names the vendor and includes the footer passed to show, while the media's
        // own headline stays hidden.
        compose.onNodeWithText("Inhalt von YouTube").assertExists()
        compose.onNodeWithText("Mehr in den Einstellungen", substring = true).assertExists()
        compose.onNodeWithText("Das Video").assertDoesNotExist()
        // useUnmergedTree finds the tag even when the button's semantics are merged into a parent
        // node.
        compose.onNodeWithTag("consentButton", useUnmergedTree = true).performClick()
        compose.runOnIdle {
            // filterIsInstance drops any other commands the list may send, so only accept commands
            // are compared: exactly one, carrying the same vendor.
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
        // Reads the cache on the UI thread after composition has settled; the widget for this item
        // is stored under "article" and "ob-1".
        val widget = compose.runOnIdle {
            val cached = mutableMapOf<ViewCacheKey, OBWebView>()
            registry.get<ViewCacheKey, OBWebView>()!!.forEach { key, widget -> cached[key] = widget }
            cached.getValue(ViewCacheKey("article", "ob-1"))
        }
        // Being attached shows the cached view is the one actually placed in the list, not merely
        // created.
        compose.runOnIdle { assertTrue(widget.isAttachedToWindow) }
        val page = Uri.parse(shadowOf(widget).lastLoadedUrl)
        // The loaded page carries the item's articleUrl as permalink and the Android widget id,
        // not the iOS one, as widgetId.
        assertEquals("https://www.stern.de/politik/artikel-1.html", page.getQueryParameter("permalink"))
        assertEquals("SDK_1", page.getQueryParameter("widgetId"))

        // an organic recommendation click goes to the list's commands
        val bridge = shadowOf(widget).getJavascriptInterface("ReactNativeWebView")
        // The widget's registered JavaScript interface object is called through reflection, as
        // page script would call it. isAccessible lets the call through even if the class is not
        // public. The whole command list is compared below, so the organic message must produce
        // exactly one ExternalUrlClicked and nothing else.
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"type":"organic","url":"https://www.stern.de/kultur/artikel-2.html"}""")
        compose.runOnIdle {
            assertEquals(listOf(ContentCommand.ExternalUrlClicked("https://www.stern.de/kultur/artikel-2.html")), commands)
        }
    }

    @Test
    fun iframeAndExternalHtmlLoadTheirAddressAndAWidgetLoadsItsHtmlUnderTheBaseUrl() {
        // The src has spaces on both sides; the view is expected to load it trimmed.
        val iframe = ContentDataUiModel.IFrameElement(
            key = "if-1", consentItem = null, contentId = null, type = "iframe-element", height = 9, width = 16,
            src = " https://www.youtube.com/embed/abc ", vendor = null,
        )
        val external = ContentDataUiModel.ExternalHtmlElement(
            key = "ext-1", consentItem = null, contentId = null, type = "external-html-element", vendor = null,
            subType = null, src = "https://embed.stern.example/umfrage/1.html",
        )
        val html = "<div class=\"poll\">Ihre Meinung?</div>"
        val widget = ContentDataUiModel.WidgetElement(
            key = "w-1", consentItem = null, type = "widget-element", linkUrl = null, viewType = null,
            contentHtml = html, vendor = null,
        )
        show(listOf(iframe, external, widget), mutableListOf())
        // All three items are SternWebView instances in the same registry, so one pass collects
        // them keyed by item key.
        val views = compose.runOnIdle {
            val cached = mutableMapOf<ViewCacheKey, SternWebView>()
            registry.get<ViewCacheKey, SternWebView>()!!.forEach { key, view -> cached[key] = view }
            cached
        }
        val iframeView = views.getValue(ViewCacheKey("article", "if-1"))
        compose.runOnIdle { assertTrue(iframeView.isAttachedToWindow) }
        assertEquals("https://www.youtube.com/embed/abc", shadowOf(iframeView).lastLoadedUrl)

        // An external element loads its src as a URL and never goes through loadDataWithBaseURL.
        val externalView = shadowOf(views.getValue(ViewCacheKey("article", "ext-1")))
        assertEquals("https://embed.stern.example/umfrage/1.html", externalView.lastLoadedUrl)
        assertNull(externalView.lastLoadDataWithBaseURL)

        // A widget is the opposite case: its contentHtml is loaded verbatim as data under the
        // baseUrl given to show, and no URL is loaded.
        val widgetView = shadowOf(views.getValue(ViewCacheKey("article", "w-1")))
        assertNull(widgetView.lastLoadedUrl)
        assertEquals("https://www.stern.de", widgetView.lastLoadDataWithBaseURL.baseUrl)
        assertEquals(html, widgetView.lastLoadDataWithBaseURL.data)
    }

    /**
     * Builds an image item whose caption is its descriptionHtml; the key varies the references, so
     * two calls give distinct images.
     */
    private fun image(key: String, caption: String) = ContentDataUiModel.Image(
        headline = null, key = key, type = "image", descriptionHtml = caption,
        imageReference = ImageReferenceUiModel("img$key", 1, "bild$key", "jpg", 1.5, null),
        credits = "© Fotograf", backgroundColor = null, altText = null, consentItem = null, vendor = null,
    )

    @Test
    fun aGalleryShowsItsPagesAndAPageClickOpensTheLightboxAtThatPage() {
        val gallery = ContentDataUiModel.ImageGallery(
            key = "gal1", consentItem = null, contentId = null, type = "image-gallery", linkUrl = null, imageCount = 2,
            images = listOf(image("1", "Der Hafen am Morgen"), image("2", "Die Elbe bei Nacht")), pagination = null,
            subType = null, brandIdentifier = null, headline = "Hamburg in Bildern", maxGalleryPaidLimit = null,
        )
        show(listOf(gallery), mutableListOf())
        compose.onNodeWithText("Hamburg in Bildern").assertExists()
        // "1/2" is the indicator for the first of imageCount two pages, shown together with the
        // first image's caption.
        compose.onNodeWithText("1/2").assertExists()
        compose.onNodeWithText("Der Hafen am Morgen", substring = true).assertExists()
        // Tapping page 0 records ("gal1", 0): the gallery's key with a zero-based page.
        compose.onNodeWithTag("galleryPage0", useUnmergedTree = true).performClick()

        // A left swipe pages forward, moving the indicator to 2/2 and the caption to the second
        // image.
        compose.onNodeWithTag("galleryPage0", useUnmergedTree = true).performTouchInput { swipeLeft() }
        compose.onNodeWithText("2/2").assertExists()
        compose.onNodeWithText("Die Elbe bei Nacht", substring = true).assertExists()
        compose.onNodeWithTag("galleryPage1", useUnmergedTree = true).performClick()
        // Both calls use the gallery key, not the image keys, and the page index follows the page
        // that was tapped.
        compose.runOnIdle { assertEquals(listOf("gal1" to 0, "gal1" to 1), opened) }
    }

    @Test
    fun aClickOnAnInfoBoxImageOpensTheLightboxOfTheInfoBox() {
        val infoBox = ContentDataUiModel.AppListElement(
            type = "list-element", key = "info1", viewType = null, headline = "Gut zu wissen", displayDate = null,
            teaserHtml = "Drei Fakten zum Haushalt", image = image("1", "Der Hafen am Morgen"), adLabels = null, brandIdentifier = null,
        )
        show(listOf(infoBox), mutableListOf())
        // the only clickable without text is the image
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true)).onFirst().performClick()
        // and its caption below it
        compose.onAllNodes(hasText("Der Hafen am Morgen", substring = true), useUnmergedTree = true).onFirst().performClick()
        // The image and its caption both open the lightbox of the info box's own key at page 0.
        // hasText with an empty substring matches every node that has text, so its negation keeps
        // only clickables without text.
        compose.runOnIdle { assertEquals(listOf("info1" to 0, "info1" to 0), opened) }
    }

    @Test
    fun aDragOnAShortTextBoxScrollsItsTextNoFurtherThanTheFinger() {
        // Sixty lines joined with <br> make the text tall enough to scroll inside its box, which
        // the drag assertion needs.
        val text = List(60) { "Zeile $it" }.joinToString("<br>")
        val box = ContentDataUiModel.ShortTextBox(
            key = "stb1", headline = "Kurz erklärt",
            items = listOf(ContentDataUiModel.ShortTextBoxElement(key = "e1", headline = "Was steht drin?", descriptionHtml = text, galleryItemNumber = 1)),
        )
        show(listOf(box), mutableListOf())
        // Matches a vertically scrollable node nested inside another vertically scrollable node,
        // so the box's own text scroller is picked rather than the list around it.
        val textScroll = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and
            hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // held without lifting the finger, so no fling adds to the distance
        compose.onNode(textScroll).performTouchInput { down(center); moveBy(Offset(0f, -150f)) }
        // The axis range value is the current scroll offset in pixels; after a 150 px drag it must
        // be positive and no larger than the finger's travel.
        val scrolled = compose.onNode(textScroll).fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value()
        assertTrue("scrolled $scrolled px", scrolled > 0f && scrolled <= 150f)
    }

    /**
     * Sets fresh content with a light AppTheme, a Compact window, autoplay off and muted playback.
     * Only the content, the command sink and the consent footer vary between tests; lightbox
     * requests always go to opened, and the gallery callbacks do nothing.
     */
    private fun show(content: List<ContentDataUiModel>, commands: MutableList<ContentCommand>, footer: String = "") {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                TeaserContent(
                    content = content,
                    baseUrl = "https://www.stern.de",
                    viewCache = viewCache,
                    onCommand = { commands += it },
                    navigateToImageLightBox = { key, page -> opened += key to page },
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
