/*
 * Renders a horizontally paged box of short text entries under a one-line headline, with a page
 * counter beside the headline and a dot indicator below the pages. ShortTextBox takes the page
 * count from the nullable item list and creates one PagerState that drives the counter, the pager
 * and the dot indicator, so all three follow the current page. Each page sorts the items by
 * galleryItemNumber, picks the one at its page index and hands its headline and HTML body to
 * ShortTextBoxTextItem. That item shows them in a fixed-height, vertically scrollable column, and
 * spacing, padding and height all vary with WindowType.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import de.obvovan.stern.ui.common.components.GalleryIndicator
import de.obvovan.stern.ui.common.components.htmltext.VerticalFadeEdge
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.htmltext.horizontalFading
import de.obvovan.stern.ui.common.components.htmltext.isScrollbarVisible
import de.obvovan.stern.ui.common.components.htmltext.verticalFading
import de.obvovan.stern.ui.common.components.htmltext.verticalScrollbar
import de.obvovan.stern.ui.common.components.image.screen.gallery.PagerIndicator
import de.obvovan.stern.ui.common.components.pager.FiniteHorizontalPager
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel

@Composable
fun ShortTextBox(
    shortTextBox: ContentDataUiModel.ShortTextBox,
    horizontalPadding: Dp,
    windowType: WindowType,
    modifier: Modifier = Modifier,
) {
    // Gap between pages: Compact windows use space25, Medium and Expanded use space20.
    val pageSpacing = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space25
        WindowType.Medium, WindowType.Expanded -> AppTheme.dimensions.space20
    }
    // A null item list counts as zero pages; the pager state reads its page count from this value
    // through the lambda.
    val itemCount = shortTextBox.items?.size ?: 0
    val pagerState = rememberPagerState { itemCount }

    // Edges fade horizontally only when there is more than one item, that is, when neighbouring
    // pages can show at the sides; the traversal group keeps headline, pages and dots together for
    // accessibility navigation.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .horizontalFading(itemCount > 1, horizontalPadding)
            .semantics { isTraversalGroup = true }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding)
                .padding(vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the headline all width the counter does not need, so a long headline
            // is cut to one line instead of pushing the counter out.
            SimpleTextView(
                shortTextBox.headline.toString(),
                "Headline",
                Modifier.weight(1f),
                style = AppTheme.typography.factTypography.headlineScLg,
                color = AppTheme.sternColorsPalette.txtDefault,
                maxLines = 1,
            )
            // The counter receives a one-based page number, so currentPage 0 with three items is
            // passed as 1 and 3.
            GalleryIndicator(
                itemCount,
                pagerState.currentPage + 1,
                Modifier.padding(end = AppTheme.dimensions.space15),
            )
        }
        // Content padding equals horizontalPadding on both sides, so each page lines up with the
        // headline row above it.
        FiniteHorizontalPager(
            pagerState,
            Modifier.fillMaxWidth(),
            pageSpacing,
            PaddingValues(start = horizontalPadding, end = horizontalPadding),
        ) { page ->
            // Pages follow the gallery item number, not the order of the list
            val element = shortTextBox.items
                ?.sortedBy { it.galleryItemNumber }
                ?.getOrNull(page)
            // Each page creates its own remembered scroll state, so scroll positions are not
            // shared between pages; a missing element yields null headline and text.
            ShortTextBoxTextItem(
                headline = element?.headline,
                text = element?.descriptionHtml,
                scrollState = rememberScrollState(),
                windowType = windowType,
            )
        }
        // Uses the same pagerState as the pager, so the active dot follows swipes.
        ImageGalleryIndicator(
            itemCount,
            pagerState,
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 22.dp),
        )
    }
}

/**
 * Centres PagerIndicator across the full width; by default inactive dots use the active colour at
 * 30 percent alpha.
 */
@Composable
private fun ImageGalleryIndicator(
    pageCount: Int,
    pagerState: PagerState,
    modifier: Modifier,
    activeColor: Color = AppTheme.sternColorsPalette.txtDefault,
    inactiveColor: Color = AppTheme.sternColorsPalette.txtDefault.copy(alpha = 0.3f),
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        PagerIndicator(
            pagerState,
            pageCount,
            AppTheme.dimensions.space10,
            AppTheme.dimensions.space05,
            activeColor,
            inactiveColor,
        )
    }
}

@Composable
private fun ShortTextBoxTextItem(
    headline: String?,
    text: String?,
    scrollState: ScrollState,
    windowType: WindowType,
    modifier: Modifier = Modifier,
) {
    // Scrollbar visibility controls both the end padding that keeps text clear of the bar and
    // whether the vertical fade is drawn.
    val isScrollbarVisible = scrollState.isScrollbarVisible()
    val scrollbarPadding = if (isScrollbarVisible) AppTheme.dimensions.space10 else 0.dp
    val bottomPadding = when (windowType) {
        WindowType.Compact, WindowType.Medium -> AppTheme.dimensions.space40
        WindowType.Expanded -> AppTheme.dimensions.space50
    }
    val horizontalPadding = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space30
        WindowType.Medium -> AppTheme.dimensions.space40
        WindowType.Expanded -> AppTheme.dimensions.space50
    }
    // The box height is fixed, Compact 450dp and others 400dp, and the bottom padding is taken
    // from inside this height because padding follows the height modifier.
    val height = if (windowType == WindowType.Compact) 450.dp else 400.dp

    // Vertical scrolling goes to the text first, before the surrounding layout
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // The sign is flipped because a finger moving up gives a negative y while the
                // scroll state advances on a positive delta; with available.y of -30 and only 10
                // pixels left, 10 is consumed, Offset(0, -10) is returned and -20 stays for the
                // outer layout. The x part is never consumed, so horizontal swipes still reach the
                // pager.
                val consumed = scrollState.dispatchRawDelta(-available.y)
                return Offset(0f, -consumed)
            }
        }
    }

    // Both top and bottom edges fade over 0.75 times bottomPadding, and only while the text is
    // scrollable.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .padding(bottom = bottomPadding)
            .verticalFading(isScrollbarVisible, 0.75f * bottomPadding, edge = VerticalFadeEdge.Both)
    ) {
        // The scrollbar is drawn from the same scrollState that verticalScroll and the nested
        // scroll connection move.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = horizontalPadding)
                .nestedScroll(nestedScrollConnection)
                .verticalScroll(scrollState)
                .verticalScrollbar(
                    scrollState,
                    AppTheme.dimensions.space05,
                    4.dp,
                    bottomPadding,
                    bottomPadding / 2,
                    AppTheme.sternColorsPalette.txtDefault.copy(alpha = 0.3f),
                )
        ) {
            // Top padding reuses bottomPadding so the headline starts below the top fade; a null
            // headline becomes empty text, limited to two lines.
            SimpleTextView(
                headline ?: "",
                "headline",
                Modifier.padding(top = bottomPadding, end = scrollbarPadding),
                align = TextAlign.Start,
                style = AppTheme.typography.factTypography.bodyXlMedium.copy(
                    color = AppTheme.sternColorsPalette.txtDefault
                ),
                maxLines = 2,
            )
            // Space between headline and body: Expanded uses space20, Compact and Medium space15.
            val spacing = if (windowType == WindowType.Expanded) {
                AppTheme.dimensions.space20
            } else {
                AppTheme.dimensions.space15
            }
            Spacer(Modifier.height(spacing))
            // The body's bottom padding is half the horizontal padding, for example space40 / 2 on
            // Medium, and a null text renders as an empty string.
            HtmlContainerItem(
                text ?: "",
                windowType,
                Modifier
                    .padding(end = scrollbarPadding, bottom = horizontalPadding / 2)
                    .semantics { isTraversalGroup = true },
                style = AppTheme.typography.factTypography.bodyBase.copy(
                    color = AppTheme.sternColorsPalette.txtDefault
                ),
            )
        }
    }
}
