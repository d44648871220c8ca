package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createComposeRule
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.di.ViewCacheModule
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.ViewCacheKey
import de.obvovan.stern.ui.common.viewcache.get
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An article's iframe and external HTML items show their embed web view through TeaserContent. */
@RunWith(RobolectricTestRunner::class)
class WebViewElementItemTest {
    @get:Rule
    val compose = createComposeRule()

    private val registry = ViewCacheModule.provideViewCacheRegistry()

    @Test
    fun iframeLoadsItsSrcAndExternalHtmlLoadsItsHtmlUnderTheBaseUrl() {
        val iframe = ContentDataUiModel.IFrameElement(
            key = "if-1", consentItem = null, contentId = null, type = "iframe-element", height = 9, width = 16,
            src = " https://www.youtube.com/embed/abc ", vendor = null,
        )
        val html = "<div class=\"poll\">Ihre Meinung?</div>"
        val external = ContentDataUiModel.ExternalHtmlElement(
            key = "ext-1", consentItem = null, contentId = null, type = "external-html-element", vendor = null,
            subType = null, src = html,
        )
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                TeaserContent(
                    content = listOf(iframe, external),
                    baseUrl = "https://www.stern.de",
                    viewCache = ViewCache(registry, "article"),
                    onCommand = {},
                    navigateToImageLightBox = { _, _ -> },
                    lazyListState = rememberLazyListState(),
                    consentOverlayFooter = "",
                    windowType = WindowType.Compact,
                    embeddedUiPlayerState = EmbeddedUiPlayerState(),
                    autoPlay = false,
                    onGalleryInteraction = { _, _, _ -> },
                    onGalleryScreenView = { _, _, _ -> },
                    muted = true,
                )
            }
        }
        val views = compose.runOnIdle {
            val cached = mutableMapOf<ViewCacheKey, SternWebView>()
            registry.get<ViewCacheKey, SternWebView>()!!.forEach { key, view -> cached[key] = view }
            cached
        }
        val iframeView = views.getValue(ViewCacheKey("article", "if-1"))
        compose.runOnIdle { assertTrue(iframeView.isAttachedToWindow) }
        assertEquals("https://www.youtube.com/embed/abc", shadowOf(iframeView).lastLoadedUrl)

        val htmlView = shadowOf(views.getValue(ViewCacheKey("article", "ext-1")))
        assertNull(htmlView.lastLoadedUrl)
        assertEquals("https://www.stern.de", htmlView.lastLoadDataWithBaseURL.baseUrl)
        assertEquals(html, htmlView.lastLoadDataWithBaseURL.data)
    }
}
