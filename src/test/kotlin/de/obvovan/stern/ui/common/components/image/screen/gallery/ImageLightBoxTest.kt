/*
 * Compose tests of ImageLightBox paging, captions and paywall gating over three images. lightBox
 * wraps the box in the theme and a zero sticky player padding. It exposes the start index, the
 * free page limit and both callbacks. Each test clicks or swipes left on the root, then checks
 * which headline is shown and how often a callback fired.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalStickyPlayerPadding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLightBoxTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * The headline is the caption shown for its page, and the tests use it to tell the pages
     * apart.
     */
    private fun image(key: String, headline: String) = LightBoxImage(
        key = key, headline = headline, descriptionHtml = "Beschreibung $key", ratio = null,
        credits = "Foto $key", id = "id-$key", version = 1, name = "bild-$key", suffix = "jpg",
    )

    @Composable
    private fun lightBox(freePages: Int?, start: Int, onDismiss: () -> Unit = {}, showPaywall: () -> Unit = {}) =
        AppTheme(isDarkTheme = false) { CompositionLocalProvider(LocalStickyPlayerPadding provides 0.dp) {
            ImageLightBox(
                onDismiss = onDismiss,
                showPaywall = showPaywall,
                onLinkClicked = { _, _ -> },
                images = listOf(image("a", "Erstes Bild"), image("b", "Zweites Bild"), image("c", "Drittes Bild")),
                freePages = freePages,
                indexSerializable = start,
            )
        } }

    @Test
    fun showsTheCaptionOfTheStartPageAndCloseDismisses() {
        var dismissed = 0
        // start = 1 opens on the second image, so its headline must be present.
        compose.setContent { lightBox(freePages = null, start = 1, onDismiss = { dismissed++ }) }
        compose.waitForIdle()
        compose.onNodeWithText("Zweites Bild", useUnmergedTree = true).assertExists()
        // The close button is found by its test tag, and one click must call onDismiss exactly
        // once.
        compose.onNodeWithTag("imageLightBoxCloseButton").performClick()
        compose.runOnIdle { assertEquals(1, dismissed) }
    }

    @Test
    fun swipingOnFromTheLastFreePageShowsThePaywallAndNoFurtherImage() {
        var paywalls = 0
        // Two free pages, opened on index 1. A left swipe toward index 2 crosses the limit.
        compose.setContent { lightBox(freePages = 2, start = 1, showPaywall = { paywalls++ }) }
        compose.waitForIdle()

        compose.onRoot().performTouchInput { swipeLeft() }
        compose.waitForIdle()

        // The paywall fires once and the pager stays on the second image. The third headline never
        // appears.
        assertEquals(1, paywalls)
        compose.onNodeWithText("Zweites Bild", useUnmergedTree = true).assertExists()
        compose.onNodeWithText("Drittes Bild", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun withoutAPaidLimitTheLastPageShowsNoPaywall() {
        var paywalls = 0
        // Opens on the last page, index 2. A left swipe has nowhere to go, and without a limit no
        // paywall is shown.
        compose.setContent { lightBox(freePages = null, start = 2, showPaywall = { paywalls++ }) }
        compose.waitForIdle()

        compose.onRoot().performTouchInput { swipeLeft() }
        compose.waitForIdle()

        assertEquals(0, paywalls)
        compose.onNodeWithText("Drittes Bild", useUnmergedTree = true).assertExists()
    }
}
