/*
 * Renders TeaserContent in a list 600 dp tall and checks teaser groups, text, menus,
 * table-of-contents links and related teasers. show() stores the list state in state and gathers
 * the emitted ContentCommands, so tests read state only after show has composed. The shared teaser
 * is a plain-text teaser, copied with new keys and headlines where a test needs several.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.functionality.teaser.domain.SubNavigationLinks
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.AnimationType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.MediaInfoType
import de.obvovan.stern.ui.entities.TeaserGroupHeaderType
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.selleza.analytics.data.TrackableTeaserContext
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeaserContentTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Base plain-text teaser; other tests copy it, changing key and headline, and for related
     * teasers also contentId and teaserContext.
     */
    private val teaser = ContentDataUiModel.Teaser(
        headline = "Sturm über Hamburg", key = "t1", contentId = "c1", linkUrl = "https://www.stern.de/a.html",
        kicker = "Wetter", image = null, textAuthor = "", authorsHtml = "", targetType = MediaInfoType.Article("article"),
        length = null, displayDate = null, teaserHtml = null, isPaidContent = false, paidCategory = null, isLive = false,
        brandIdentifier = null, type = "teaser", consentItem = null, imageCount = 0, vendor = null,
        teaserType = TeaserType.Plaintext, appOpulentTeaserAnimation = AnimationType.Undefined, teaserContext = null,
    )

    @Test
    fun showsTeaserAndTextAndSendsTeaserClick() {
        val commands = mutableListOf<ContentCommand>()
        val content = listOf(
            ContentDataUiModel.TeaserGroup(
                key = "g1", consentItem = null, contentId = null, type = "group", isPaidContent = false,
                teaserGroup = TeaserBlockType.List, items = listOf(teaser), subNavigation = null, backgroundImage = null,
                brandIdentifier = null, description = null, groupHeaderType = TeaserGroupHeaderType.Default,
            ),
            ContentDataUiModel.TextElement(
                key = "x1", type = "text", consentItem = null, contentId = null, contentHtml = "<p>Ein Absatz</p>",
                viewType = null, quoteBy = null, quoteDescription = null, isDropCapEnabled = false, brandIdentifier = null,
            ),
        )
        show(content, commands)
        compose.onNodeWithText("Ein Absatz", substring = true).assertExists()
        // Tapping the headline sends a TeaserClick with the teaser's linkUrl, false and the teaser
        // itself; filterIsInstance leaves out other kinds of command.
        compose.onNodeWithText("Sturm über Hamburg").assertExists().performClick()
        compose.runOnIdle {
            assertEquals(listOf(ContentCommand.TeaserClick("https://www.stern.de/a.html", false, teaser)), commands.filterIsInstance<ContentCommand.TeaserClick>())
        }
    }

    @Test
    fun menuEntriesShowTheirItemsOnlyWhileExpanded() {
        // The menu's only sub-item is an ordinary text element held in its items.
        val menu = ContentDataUiModel.MenuList(
            items = listOf(
                ContentDataUiModel.TextElement(
                    key = "x2", type = "text", consentItem = null, contentId = null, contentHtml = "<p>Unterpunkt</p>",
                    viewType = null, quoteBy = null, quoteDescription = null, isDropCapEnabled = false, brandIdentifier = null,
                ),
            ),
            key = "m1", type = "menu", title = "Politik", level = 1, mainSection = null, subSection1 = null,
            subSection2 = null, subSection3 = null, contentBrand = null, contentType = null, eventName = null,
        )
        // The menu sits inside a PlaceholderGroup. Its sub-item stays absent until the title is
        // tapped, and a second tap removes it, so each tap toggles.
        show(listOf(ContentDataUiModel.PlaceholderGroup(items = listOf(menu), key = "p1", type = "group")), mutableListOf())
        compose.onNodeWithText("Unterpunkt", substring = true).assertDoesNotExist()
        compose.onNodeWithText("Politik").performClick()
        compose.onNodeWithText("Unterpunkt", substring = true).assertExists()
        compose.onNodeWithText("Politik").performClick()
        compose.onNodeWithText("Unterpunkt", substring = true).assertDoesNotExist()
    }

    @Test
    fun tocLinkScrollsToItsSubHeadlineBehindHeaderItemsAndGroups() {
        fun text(key: String) = ContentDataUiModel.TextElement(
            key = key, type = "text", consentItem = null, contentId = null, contentHtml = "<p>Absatz $key</p>",
            viewType = null, quoteBy = null, quoteDescription = null, isDropCapEnabled = false, brandIdentifier = null,
        )
        // The link's fragment teil-zwei equals the sub-headline's id, which is how the click is
        // expected to reach it.
        val toc = ContentDataUiModel.TocLinks(
            type = "toc", key = "toc_1", headline = "Inhalt", viewType = null,
            links = listOf(SubNavigationLinks(label = "Zum zweiten Teil", link = "/a.html#teil-zwei")),
        )
        val group = ContentDataUiModel.TeaserGroup(
            key = "g1", consentItem = null, contentId = null, type = "group", isPaidContent = false,
            teaserGroup = TeaserBlockType.List, items = (1..4).map { teaser.copy(key = "t$it", headline = "Teaser $it") },
            subNavigation = null, backgroundImage = null, brandIdentifier = null, description = null,
            groupHeaderType = TeaserGroupHeaderType.Default,
        )
        val subHeadline = ContentDataUiModel.SubHeadline(
            key = "sub_42", consentItem = null, contentId = null, type = "subheadline-element", viewType = "h2",
            headline = "Der zweite Teil", id = "teil-zwei",
        )
        // The article's header adds three lazy items before the content.
        val header: (LazyListScope, LazyListState) -> Unit = { scope, _ ->
            repeat(3) { scope.item { Spacer(Modifier.height(120.dp)) } }
        }
        // The sub-headline is the eleventh content entry and sits behind the three header items
        // and the teaser group, so its list position is not its content index. The twelve texts
        // after it leave room for it to reach the top.
        show(listOf(toc, group) + (1..8).map { text("x$it") } + subHeadline + (9..20).map { text("x$it") }, mutableListOf(), onListScroll = header)

        // The wait below allows 4 px either way. While the item is not laid out, find gives null,
        // and null in -4..4 is false, so waitUntil keeps polling for up to five seconds.
        compose.onNodeWithText("Zum zweiten Teil").performClick()
        // The sub-headline arrives at the top of the viewport.
        compose.waitUntil(5_000) { state.layoutInfo.visibleItemsInfo.find { it.key == "sub_42" }?.offset in -4..4 }
    }

    @Test
    fun relatedTeasersInATwoColumnRowAreReportedWhenShown() {
        val related = (1..2).map {
            teaser.copy(key = "r$it", contentId = "r$it", headline = "Verwandt $it", teaserContext = TrackableTeaserContext.RELATEDS)
        }
        val group = ContentDataUiModel.TeaserGroup(
            key = "g2", consentItem = null, contentId = null, type = "group", isPaidContent = false,
            teaserGroup = TeaserBlockType.Related, items = related, subNavigation = null, backgroundImage = null,
            brandIdentifier = null, description = null, groupHeaderType = TeaserGroupHeaderType.Default,
        )
        val commands = mutableListOf<ContentCommand>()
        // A Medium window is used; per the test name, the Related group then lays out its two
        // teasers in one row.
        show(listOf(group), commands, windowType = WindowType.Medium)

        compose.onNodeWithText("Verwandt 2").assertExists()
        compose.runOnIdle {
            // The full list is compared: each related teaser is reported exactly once, in item
            // order.
            assertEquals(related, commands.filterIsInstance<ContentCommand.RelatedTeaserShown>().map { it.teaser })
        }
    }

    /**
     * Assigned by show() inside setContent; reading it before show has run throws, since it is
     * lateinit.
     */
    private lateinit var state: LazyListState

    /**
     * Bounds the list to 600 dp so taller content can scroll and passes a fresh ViewCache on its
     * own LifecycleCacheRegistry. It also hands onListScroll through, which is how the TOC test
     * adds its header items; the default adds nothing.
     */
    private fun show(
        content: List<ContentDataUiModel>,
        commands: MutableList<ContentCommand>,
        windowType: WindowType = WindowType.Compact,
        onListScroll: (LazyListScope, LazyListState) -> Unit = { _, _ -> },
    ) {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                state = rememberLazyListState()
                TeaserContent(
                    content = content,
                    baseUrl = "https://www.stern.de",
                    viewCache = ViewCache(LifecycleCacheRegistry(), "test"),
                    onCommand = { commands += it },
                    navigateToImageLightBox = { _, _ -> },
                    lazyListState = state,
                    consentOverlayFooter = "",
                    windowType = windowType,
                    embeddedUiPlayerState = EmbeddedUiPlayerState(),
                    autoPlay = false,
                    onGalleryInteraction = { _, _, _ -> },
                    onGalleryScreenView = { _, _, _ -> },
                    muted = true,
                    modifier = Modifier.height(600.dp),
                    onListScroll = onListScroll,
                )
            }
        }
    }
}
