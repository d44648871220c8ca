/*
 * Shows AppAlertDialog in the light theme with a title, a message and two buttons. It checks that
 * the dialog node and its message are displayed, then clicks confirm and then dismiss, expecting
 * each callback to fire once in that order.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.ui.common.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppAlertDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTitleAndMessageAndReportsEachButton() {
        // Records callback names in order, so both which button fired and the sequence are
        // asserted.
        val clicks = mutableListOf<String>()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                AppAlertDialog(
                    title = "Fehler",
                    message = "Keine Verbindung",
                    confirmText = "OK",
                    dismissText = "Abbrechen",
                    onConfirm = { clicks += "confirm" },
                    onDismiss = { clicks += "dismiss" },
                )
            }
        }
        compose.onNodeWithTag("AppAlertDialog").assertIsDisplayed()
        compose.onNodeWithText("Keine Verbindung").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        // The callbacks do not remove the dialog, so it is still composed after confirm and the
        // dismiss button can be clicked too.
        compose.onNodeWithText("Abbrechen").performClick()
        assertEquals(listOf("confirm", "dismiss"), clicks)
    }
}
