/*
 * Checks how ContentCommandHandler routes three commands: a teaser tap goes to the teaser callback
 * with its bookmark flag, a bookmark tap becomes a HomeScreenEvent, and a refresh reaches neither
 * callback.
 */
package de.obvovan.stern.ui.discover

import de.obvovan.stern.ui.entities.AnimationType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.MediaInfoType
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.shared.ContentCommand
import org.junit.Assert.assertEquals
import org.junit.Test

/** The discover feed's commands: a teaser tap goes to the teaser click, a bookmark tap becomes the bookmark event, the rest is dropped. */
class ContentCommandHandlerTest {

    /**
     * Only contentId "1002", isBookmarked true and paidCategory "plus" are used by the assertions;
     * the other fields just complete the model.
     */
    private val teaser = ContentDataUiModel.Teaser(
        headline = "Winterlandschaften", key = "k", contentId = "1002", linkUrl = null, kicker = "", image = null, textAuthor = "",
        authorsHtml = "", targetType = MediaInfoType.Article("article"), length = null, displayDate = null, teaserHtml = null,
        isPaidContent = true, paidCategory = "plus", isLive = false, brandIdentifier = null, type = "teaser", consentItem = null,
        imageCount = 0, vendor = null, isBookmarked = true, teaserType = TeaserType.StandardSmall,
        appOpulentTeaserAnimation = AnimationType.Undefined, teaserContext = null,
    )

    @Test
    fun teaserAndBookmarkTapsAreRoutedAndOtherCommandsDropped() {
        val events = mutableListOf<HomeScreenEvent>()
        val clicks = mutableListOf<Pair<String, Boolean>>()
        // The first callback takes screen events; the second records each clicked teaser's
        // contentId with the bookmark flag it was passed.
        val handler = ContentCommandHandler({ events += it }, { t, bookmarked -> clicks += t.contentId to bookmarked })

        handler(ContentCommand.TeaserClick(teaser.contentId, teaser.isBookmarked, teaser))
        handler(ContentCommand.BookmarkClick("1002", true, "plus"))
        // RefreshClick matches neither routed case, so both lists must stay unchanged by it.
        handler(ContentCommand.RefreshClick)

        assertEquals(listOf("1002" to true), clicks)
        // The bookmark command's id, flag and category come through unchanged in OnBookmarkClick.
        assertEquals(listOf<HomeScreenEvent>(HomeScreenEvent.OnBookmarkClick("1002", true, "plus")), events)
    }
}
