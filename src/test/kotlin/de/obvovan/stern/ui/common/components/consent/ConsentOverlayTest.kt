/*
 * Renders ConsentOverlay for a vendor and checks that the title is built from the vendor name and
 * that the footer's link text is shown. It also checks that a click on the consent button hands
 * back the vendor that was passed in. The second test uses a vendor without a name or list, an
 * empty footer and the expanded window type, and still expects the title prefix and a working
 * button.
 */
package de.obvovan.stern.ui.common.components.consent

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.shared.ContentCommand
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentOverlayTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun namesTheVendorAndTheApproveClickHandsThatVendorBack() {
        // Equality of the whole vendor is what the final assertion relies on, so the clicked
        // vendor must match this one in id, name and list.
        val vendor = ConsentVendor("5fac56cd1ba05165880458ad", "YouTube", listOf("1", "3"))
        val commands = mutableListOf<ContentCommand>()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                // The footer carries HTML with a link; only the link's text is looked for later,
                // as a substring of the displayed footer.
                ConsentOverlay(
                    vendor = vendor,
                    consentOverlayFooter = "Mehr in den <a href=\"https://www.stern.de/datenschutz\">Einstellungen</a>",
                    // as the content list (ContentLayout) wires it: the vendor becomes a command
                    onApproveClick = { commands += ContentCommand.AcceptVendorClicked(it) },
                    onLinkClicked = { _, _ -> },
                    windowType = WindowType.Compact,
                )
            }
        }
        // The title is the prefix followed by the vendor's name.
        compose.onNodeWithText("Inhalt von YouTube").assertIsDisplayed()
        compose.onNodeWithText("Einstellungen", substring = true).assertIsDisplayed()
        // The button is reached through its tag in the unmerged tree.
        compose.onNodeWithTag("consentButton", useUnmergedTree = true).performClick()
        // runOnIdle lets the click's effects settle before the recorded commands are read.
        compose.runOnIdle { assertEquals(listOf(ContentCommand.AcceptVendorClicked(vendor)), commands) }
    }

    @Test
    fun aVendorWithoutNameStillGetsTitleAndButton() {
        val approved = mutableListOf<ConsentVendor>()
        val vendor = ConsentVendor("42", null, null)
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                // Positional arguments in the same order as the named ones above: vendor, footer,
                // approve callback, link callback, window type.
                ConsentOverlay(vendor, "", { approved += it }, { _, _ -> }, WindowType.Expanded)
            }
        }
        // With a null name the title keeps only its prefix and trailing space, and this exact text
        // has to be displayed.
        compose.onNodeWithText("Inhalt von ").assertIsDisplayed()
        compose.onNodeWithTag("consentButton", useUnmergedTree = true).performClick()
        compose.runOnIdle { assertEquals(listOf(vendor), approved) }
    }
}
