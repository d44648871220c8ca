/*
 * Lays out a live TeaserKicker in the light theme and reads its parts from the unmerged semantics
 * tree. The kicker text must have a width, the live marker must end at or before the point where
 * the kicker starts, and the kicker's text layout must have exactly one line.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.TextLayoutResult
import de.obvovan.stern.ui.common.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeaserKickerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun liveMarkerTakesItsOwnWidthAndTheKickerStaysOneLineBesideIt() {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                TeaserKicker(
                    text = "EU-Gipfel",
                    isLive = true,
                    style = AppTheme.typography.factTypography.eyebrowBase,
                    color = AppTheme.sternColorsPalette.txtBrand500,
                )
            }
        }
        // The unmerged tree is used so the tagged inner nodes can be found by their own tags.
        val marker = compose.onNodeWithTag("LiveTickerMarker", useUnmergedTree = true).fetchSemanticsNode()
        val kicker = compose.onNodeWithTag("kicker", useUnmergedTree = true).fetchSemanticsNode()
        assertTrue(kicker.boundsInRoot.width > 0f)
        // The marker's right edge is at or left of the kicker's left edge, so the two sit side by
        // side without overlapping.
        assertTrue(marker.boundsInRoot.right <= kicker.boundsInRoot.left)
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the passed list with the node's layout; single() also fails if
        // it added none or more than one.
        kicker.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(1, layouts.single().lineCount)
    }
}
