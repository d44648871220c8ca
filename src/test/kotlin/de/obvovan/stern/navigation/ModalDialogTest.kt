/*
 * Renders ModalDialog inside a dialog window that is laid out behind the system bars, over a black
 * backdrop, on a fixed 360×800 dp screen. It captures the modal node to an image and reads one
 * pixel above the sheet. That pixel must equal the light theme's default background colour, so the
 * area above the sheet is painted in the sheet's own colour rather than showing the dark backdrop.
 */
package de.obvovan.stern.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.obvovan.stern.ui.common.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ModalDialogTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    fun anOpenSheetDrawsItsScrimInTheSheetColourAboveIt() {
        // Set from the theme during composition, so it holds the real colour only once setContent
        // has composed; it stays Unspecified until then.
        var sheetColour = Color.Unspecified
        compose.setContent {
            // A black full-screen box behind the dialog, so any unpainted area above the sheet
            // would read as black, not as the sheet colour.
            Box(Modifier.fillMaxSize().background(Color.Black))
            // as addDialogs hosts every modal: a dialog window drawn behind the system bars
            Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
                AppTheme(isDarkTheme = false) {
                    sheetColour = AppTheme.sternColorsPalette.bgDefault
                    ModalDialog(navigateUp = {}, appMessageMediator = AppMessageMediator(), modifier = Modifier.testTag("modal")) {
                        Box(Modifier.fillMaxWidth().height(500.dp))
                    }
                }
            }
        }
        // Waits for the dialog window and its content to be composed and laid out before
        // capturing.
        compose.waitForIdle()

        // The capture covers the modal node's own bounds, so the sampled coordinates are relative
        // to that node, not to the screen.
        val window = compose.onNodeWithTag("modal").captureToImage().toPixelMap()
        // 80 dp from the top, above the sheet, which starts some 250 dp down
        assertEquals(sheetColour, window[window.width / 2, window.height / 10])
    }
}
