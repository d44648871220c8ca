/*
 * Compose tests of pinch zoom in ZoomableImageView and ImageLightBox, plus the zoom button's
 * semantics. Each zoom test finds the node tagged "image" in the unmerged tree and records its
 * unclipped bounds at rest. It then drives pinch or swipe gestures through performTouchInput and
 * reads the applied scale from how far the left edge moved. The checks keep the zoom between 1 and
 * 5, require the image to recentre when scaled back to 1, and require a fast swipe at scale 1 to
 * leave it in place.
 */
package de.obvovan.stern.ui.common.components.image

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppZoomImageButton
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBox
import de.obvovan.stern.ui.common.components.image.screen.gallery.LightBoxImage
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalStickyPlayerPadding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pinch zoom of the lightbox images (ZoomableImageView), and the button that opens the lightbox. */
@RunWith(RobolectricTestRunner::class)
class ZoomableImageViewTest {
    @get:Rule
    val compose = createComposeRule()

    /** The zoom, read from where the scaled image's left edge lands (it is scaled about its centre). */
    private fun DpRect.scaleAgainst(unzoomed: DpRect): Float {
        // Half the resting width. Because the centre stays put, the left edge moves out by half ×
        // (scale − 1). Example: width 200 and left 0 give half 100; a zoomed left edge at −50
        // gives (0 + 100 + 50) / 100 = 1.5. This reading assumes no pan.
        val half = (unzoomed.right - unzoomed.left) / 2
        return (unzoomed.left + half - left) / half
    }

    /**
     * The two fingers start from px left and right of the centre and end at to px. The ratio to /
     * from is the requested factor: 50 → 100 asks for 2x, and 150 → 10 asks to shrink fifteenfold.
     */
    private fun SemanticsNodeInteraction.pinchBy(from: Float, to: Float) = performTouchInput {
        pinch(center - Offset(from, 0f), center - Offset(to, 0f), center + Offset(from, 0f), center + Offset(to, 0f))
    }

    @Test
    fun pinchingTheLightBoxImageZoomsIt() {
        // Two pages, so the pager has a neighbour. Description and credits are blank.
        fun image(key: String) = LightBoxImage(
            key = key, headline = "Bild $key", descriptionHtml = "", ratio = null, credits = "",
            id = "id-$key", version = 1, name = "bild-$key", suffix = "jpg",
        )
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                CompositionLocalProvider(LocalStickyPlayerPadding provides 0.dp) {
                    ImageLightBox({}, {}, { _, _ -> }, listOf(image("a"), image("b")), freePages = null, indexSerializable = 0)
                }
            }
        }
        // onAllNodesWithTag is used because more than one page can carry the tag; index 0 is the
        // first match.
        val shown = compose.onAllNodesWithTag("image", useUnmergedTree = true)[0]
        val unzoomed = shown.getUnclippedBoundsInRoot()

        shown.pinchBy(50f, 100f)

        val scale = shown.getUnclippedBoundsInRoot().scaleAgainst(unzoomed)
        assertTrue("zoomed to $scale", scale > 1.4f && scale < 2f) // a twofold pinch, less the touch slop
    }

    @Test
    fun zoomStaysWithinOneToFiveAndBackAtOneTheImageIsCentredAgain() {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                ZoomableImageView(SizeAwareImageRequest(null, null, 1, "bild", "jpg", "id-1"), contentScale = ContentScale.Fit)
            }
        }
        val image = compose.onNodeWithTag("image", useUnmergedTree = true)
        val unzoomed = image.getUnclippedBoundsInRoot()

        // Pinching inward asks for far less than 1x. The bounds must stay at their resting size,
        // so the zoom never drops below 1.
        image.pinchBy(150f, 10f)
        assertEquals(unzoomed, image.getUnclippedBoundsInRoot()) // no smaller than its own size

        // Zoom in, then pan 60 px, so the image is both scaled and offset before it is pinched
        // back down.
        image.pinchBy(50f, 100f)
        image.performTouchInput { swipe(center, center + Offset(60f, 0f)) }
        assertNotEquals(unzoomed, image.getUnclippedBoundsInRoot())
        image.pinchBy(150f, 10f)
        // Returning to the minimum scale must also drop the pan offset, giving exactly the resting
        // bounds.
        assertEquals(unzoomed, image.getUnclippedBoundsInRoot())

        // A fifteenfold outward pinch is clamped, and the left-edge formula reads back 5.
        image.pinchBy(10f, 150f)
        assertEquals(5f, image.getUnclippedBoundsInRoot().scaleAgainst(unzoomed), 0.001f)
    }

    @Test
    fun aQuickSwipeAtTheOriginalScaleLeavesTheImageCentred() {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                ZoomableImageView(SizeAwareImageRequest(null, null, 1, "bild", "jpg", "id-1"), contentScale = ContentScale.Fit)
            }
        }
        val image = compose.onNodeWithTag("image", useUnmergedTree = true)
        val unzoomed = image.getUnclippedBoundsInRoot()

        // A fast 300 px horizontal swipe at scale 1 must not move the image at all.
        image.performTouchInput { swipe(center, center + Offset(300f, 0f), durationMillis = 50) }

        assertEquals(unzoomed, image.getUnclippedBoundsInRoot())
    }

    @Test
    fun theEnlargeButtonIsAnnouncedAsButtonAndReportsItsClick() {
        var clicks = 0
        compose.setContent { AppTheme(isDarkTheme = false) { AppZoomImageButton { clicks++ } } }
        // The content description is found in the unmerged tree. The click then targets the node
        // whose role is Button and must reach the callback exactly once.
        compose.onNodeWithContentDescription("Bild vergrößern", useUnmergedTree = true).assertExists()
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        compose.runOnIdle { assertEquals(1, clicks) }
    }
}
