/*
 * Renders three teasers of different TeaserType in one LazyColumn through TeaserItem. The test
 * checks that each headline appears, that taps invoke onClick with the tapped teaser, and that the
 * partner brand is exposed as a content description. Keys and content ids derive from the
 * headline, so the recorded ids tell which teaser was tapped.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.AnimationType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.MediaInfoType
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.entities.TeaserType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** TeaserItem draws a teaser in the layout of its type (brand, headline, author row); a tap anywhere on it opens it. */
@RunWith(RobolectricTestRunner::class)
class TeaserItemTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Every teaser shares the brand, kicker, author line and intro; only type and headline differ.
     */
    private fun teaser(type: TeaserType, headline: String) = ContentDataUiModel.Teaser(
        headline = headline, key = "k-$headline", contentId = "id-$headline", linkUrl = "/a.html", kicker = "Politik",
        image = null, textAuthor = "", authorsHtml = "Von Anna Autorin", targetType = MediaInfoType.Article("article"),
        length = null, displayDate = null, teaserHtml = "<p>Intro</p>", isPaidContent = false, paidCategory = null,
        isLive = false, brandIdentifier = PartnerBrand.Geo, type = "teaser", consentItem = null, imageCount = 0, vendor = null,
        teaserType = type, appOpulentTeaserAnimation = AnimationType.Undefined, teaserContext = null,
    )

    @Test
    fun eachTeaserTypeShowsItsHeadlineAndTapsReachTheCallbacks() {
        val medium = teaser(TeaserType.StandardMedium, "Koalition einigt sich")
        val small = teaser(TeaserType.StandardSmall, "Winterlandschaften")
        val plain = teaser(TeaserType.Plaintext, "Kurz gemeldet")
        // onClick appends the contentId of the teaser it receives, in tap order.
        val opened = mutableListOf<String>()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                val listState = rememberLazyListState()
                LazyColumn(state = listState) {
                    listOf(medium, small, plain).forEach { t ->
                        item(key = t.key) {
                            TeaserItem(
                                teaser = t, bookmarkedState = false, onClick = { opened += it.contentId },
                                onRelatedTeaserShow = {}, onBookmarkClick = {}, darkMode = false,
                                lineLimit = 3, showImage = true, windowType = WindowType.Compact, hasDivider = true,
                                listState = listState, itemKey = t.key,
                            )
                        }
                    }
                }
            }
        }
        // The medium teaser is only checked for presence and never tapped, so its id must not
        // appear in opened.
        compose.onNodeWithText("Koalition einigt sich").assertExists()
        compose.onNodeWithText("Kurz gemeldet").assertExists().performClick()
        compose.onNodeWithText("Winterlandschaften").performClick()
        // All three teasers carry the same brand, so several nodes may match; onFirst takes one of
        // them.
        compose.onAllNodesWithContentDescription("Geo").onFirst().assertExists()

        // Order follows the taps: plain text first, then small.
        assertEquals(listOf("id-Kurz gemeldet", "id-Winterlandschaften"), opened)
    }
}
