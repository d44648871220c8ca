/*
 * Checks that AppTheme provides the palette, typography and dimensions through its AppTheme
 * accessors, and that AppThemeSwitcher keeps the status and navigation bar styles apart within one
 * int. The composable tests copy values out of composition into local vars captured by the content
 * lambda, then compare them once composition has run.
 */
package de.obvovan.stern.ui.common.theme

import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import de.obvovan.stern.ui.common.theme.tokens.SternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.darkSternPalette
import de.obvovan.stern.ui.common.theme.tokens.lightSternPalette
import de.obvovan.stern.ui.common.theme.tokens.sternDimensionTokens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun darkThemeProvidesTheDarkPaletteAndText() {
        // Null until the content lambda has run.
        var palette: SternColorsPalette? = null
        compose.setContent {
            AppTheme(isDarkTheme = true) {
                palette = AppTheme.sternColorsPalette
                Text("Guten Tag", style = AppTheme.typography.factTypography.bodyBase, color = AppTheme.sternColorsPalette.txtDefault)
            }
        }
        compose.onNodeWithText("Guten Tag").assertIsDisplayed()
        assertEquals(darkSternPalette, palette)
        // Compares one color as well, so the test fails if the dark palette were not distinct from
        // the light one in its default text.
        assertNotEquals(lightSternPalette.txtDefault, palette!!.txtDefault)
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun compactWindowGetsTheBaseDimensions() {
        // Starts one above the expected value, so the assertion fails if the composition never
        // assigned it.
        var spacing = sternDimensionTokens.contentHorizontalInset.value + 1
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                spacing = AppTheme.dimensions.contentHorizontalInset.value
            }
        }
        compose.waitForIdle()
        assertEquals(sternDimensionTokens.contentHorizontalInset.value, spacing)
    }

    @Test
    fun switcherKeepsStatusAndNavigationFlagsApart() {
        val switcher = AppThemeSwitcher()
        switcher.setStatusBarStyle(darkStatusBarStyle = true, darkNavigationBarStyle = false)
        // edgeToEdgeStyle holds both flags in one int; each check decodes one flag, and setting
        // one flag leaves the other as given.
        assertTrue(AppThemeSwitcher.hasDarkStatusBar(switcher.edgeToEdgeStyle.intValue))
        assertFalse(AppThemeSwitcher.hasDarkNavigationBar(switcher.edgeToEdgeStyle.intValue))
        switcher.setStatusBarStyle(darkStatusBarStyle = false, darkNavigationBarStyle = true)
        assertFalse(AppThemeSwitcher.hasDarkStatusBar(switcher.edgeToEdgeStyle.intValue))
        assertTrue(AppThemeSwitcher.hasDarkNavigationBar(switcher.edgeToEdgeStyle.intValue))
        switcher.setBottomBarStyle(hidden = true)
        // The bottom bar flag is held in isBottomBarHidden, apart from the edge-to-edge int.
        assertTrue(switcher.isBottomBarHidden.value)
    }
}
