/*
 * Builds the lead section of an article page as lazy list items, and provides a layout that pins a
 * footer to the bottom. The items run in a fixed order: background, kicker, an optional headline,
 * facts, teaser, an anchor spacer and credits. Spacers with rising multipliers sit between them.
 * Keys from leadContentItemKeys and ITEM_ANCHOR_KEY mark the content items and the anchor so they
 * can be found in the list. Every section except the background gets the same LazyListState.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel

/**
 * Key of the trailing spacer after the teaser, which marks the end of the text block.
 */
const val ITEM_ANCHOR_KEY = "key_lead_content_anchor"

/**
 * Keys by index: 0 kicker, 1 headline, 2 facts, 3 teaser, 4 credits.
 */
val leadContentItemKeys: List<String> = listOf(
    "key_lead_content_kicker",
    "key_lead_content_headline",
    "key_lead_content_facts",
    "key_lead_content_teaser",
    "key_lead_content_credits"
)

/**
 * A layout that subcomposes its header and footer content to access their size information
 * at composition time.
 */
@Composable
fun IntroLayout(
    modifierHeader: @Composable () -> Unit,
    modifierFooter: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // Fills the full max constraints, so both the max width and the max height must be bounded.
    SubcomposeLayout(
        modifier = modifier
    ) { constraints ->
        val placeables =
            subcompose("modifierHeader") { modifierHeader() }.map { it.measure(constraints) }
        // single() throws unless the footer emits exactly one layout node.
        val footerPlaceable =
            subcompose("modifierFooter") { modifierFooter() }.map { it.measure(constraints) }
                .single()

        layout(constraints.maxWidth, constraints.maxHeight) {
            // Every header node is stacked at the top-left corner.
            placeables.forEach { placeable -> placeable.placeRelative(0, 0) }
            // Bottom-aligns the footer, for example maxHeight 800 and footer height 120 give y =
            // 680.
            footerPlaceable.place(0, constraints.maxHeight - footerPlaceable.height)
        }
    }
}



fun LazyListScope.opulentArticlePostHeader(
    headerUiModel: HeaderUiModel,
    windowType: WindowType,
    lazyListState: LazyListState
) {
    item(
        content = { opulentHeaderBackground(headerUiModel, windowType) }
    )
    item(
        key = leadContentItemKeys[0],
        content = { opulentHeaderKicker(headerUiModel, windowType, lazyListState) }
    )
    item(
        content = ComposableSingletonsArticleDetailOpulentHeaderKt.leadingSpacerItem
    )

    val headline = headerUiModel.headline
    // When there is no headline, both the headline item and its multiplier-0 spacer are left out.
    if (headline != null) {
        item(
            key = leadContentItemKeys[1],
            content = { opulentHeaderHeadline(headerUiModel, windowType, lazyListState, headline) }
        )
        item(
            content = {
                opulentHeaderSpacer(
                    windowConfiguration = windowType,
                    multiplier = 0
                )
            }
        )
    }
    item(
        key = leadContentItemKeys[2],
        content = { opulentHeaderFacts(headerUiModel, windowType, lazyListState) }
    )
    item(
        content = {
            opulentHeaderSpacer(
                windowConfiguration = windowType,
                multiplier = 1
            )
        }
    )
    item(
        key = leadContentItemKeys[3],
        content = {
            opulentHeaderTeaser(
                headerUiModel,
                windowType,
                lazyListState
            )
        }
    )
    // Anchor between the text block and the credits.
    item(
        key = ITEM_ANCHOR_KEY,
        content = ComposableSingletonsArticleDetailOpulentHeaderKt.trailingSpacerItem
    )

    val mediaContent = headerUiModel.mediaContent
    // Credits are shown only for image media, and any other media passes null.
    val image: ContentDataUiModel.Image? =
        if (mediaContent is ContentDataUiModel.Image) {
            mediaContent
        } else {
            null
        }
    item(
        content = {
            opulentHeaderSpacer(
                windowConfiguration = windowType,
                multiplier = 2
            )
        }
    )
    item(
        key = leadContentItemKeys[4],
        content = {
            opulentHeaderCredits(
                windowConfiguration = windowType,
                credits = image,
                lazyListState = lazyListState
            )
        }
    )
    item(
        content = {
            opulentHeaderSpacer(
                windowConfiguration = windowType,
                multiplier = 3
            )
        }
    )
}
