package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageReferenceUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An article's image gallery in the content list: its pages open the lightbox at the clicked page. */
@RunWith(RobolectricTestRunner::class)
class GalleryItemTest {
    @get:Rule
    val compose = createComposeRule()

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
        val opened = mutableListOf<Pair<String, Int>>()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                TeaserContent(
                    content = listOf(gallery), baseUrl = "https://www.stern.de",
                    viewCache = ViewCache(LifecycleCacheRegistry(), "article"), onCommand = {},
                    navigateToImageLightBox = { key, page -> opened += key to page },
                    lazyListState = rememberLazyListState(), consentOverlayFooter = "", windowType = WindowType.Compact,
                    embeddedUiPlayerState = EmbeddedUiPlayerState(), autoPlay = false,
                    onGalleryInteraction = { _, _, _ -> }, onGalleryScreenView = { _, _, _ -> }, muted = true,
                )
            }
        }
        compose.onNodeWithText("Hamburg in Bildern").assertExists()
        compose.onNodeWithText("1/2").assertExists()
        compose.onNodeWithText("Der Hafen am Morgen", substring = true).assertExists()
        compose.onNodeWithTag("galleryPage0", useUnmergedTree = true).performClick()

        compose.onNodeWithTag("galleryPage0", useUnmergedTree = true).performTouchInput { swipeLeft() }
        compose.onNodeWithText("2/2").assertExists()
        compose.onNodeWithText("Die Elbe bei Nacht", substring = true).assertExists()
        compose.onNodeWithTag("galleryPage1", useUnmergedTree = true).performClick()
        compose.runOnIdle { assertEquals(listOf("gal1" to 0, "gal1" to 1), opened) }
    }
}
