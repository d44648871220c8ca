/*
 * Renders SubscriptionToastDialog in the light AppTheme through a Compose test rule under
 * Robolectric. One test checks that a toast's title and price show and that its buy button and
 * close icon reach their callbacks. The other checks that a null toast leaves no buy button
 * anywhere in the tree.
 */
package de.obvovan.stern.ui.home

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast
import de.obvovan.stern.ui.common.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionToastDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTheOfferAndReportsCloseAndCta() {
        val clicks = mutableListOf<String>()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                SubscriptionToastDialog(
                    toast = SubscriptionToast("Ein Monat gratis", "Danach <b>4,99 €</b> im Monat", "Jetzt testen"),
                    onClose = { clicks += "close" },
                    onCtaClick = { clicks += "cta" },
                )
            }
        }
        compose.onNodeWithText("Ein Monat gratis", substring = true).assertIsDisplayed()
        // The price is matched as a substring because it sits inside a longer line that, in the
        // source string, also carries markup.
        compose.onNodeWithText("4,99 €", substring = true).assertIsDisplayed()
        // The tag is searched in the unmerged tree, so it still matches if its node is merged into
        // a parent.
        compose.onNodeWithTag("toasterBuyButton", useUnmergedTree = true).performClick()
        compose.onNodeWithContentDescription("Close").performClick()
        // Each click is recorded once, in click order: buy button, then close.
        assertEquals(listOf("cta", "close"), clicks)
    }

    @Test
    fun drawsNothingWithoutAToast() {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                SubscriptionToastDialog(toast = null, onClose = {}, onCtaClick = {})
            }
        }
        // A count of zero across the unmerged tree also rules out a button hidden inside a merged
        // node.
        compose.onAllNodesWithTag("toasterBuyButton", useUnmergedTree = true).assertCountEquals(0)
    }
}
