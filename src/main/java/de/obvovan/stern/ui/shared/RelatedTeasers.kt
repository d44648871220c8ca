/*
 * Renders a block of related teasers as a horizontally snapping pager with a page indicator on
 * compact windows, and as a row of equal-width teasers on all other windows. Both layouts make the
 * teasers equal in height. Each teaser's modifier reports its measured height, the largest height
 * is kept in remembered state, and that height is applied back to every teaser as a minimum. Only
 * the pager reports which pages are visible, and only while its own list item is on screen. The
 * caller's content lambda draws each teaser and must apply the modifier it receives.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.image.screen.gallery.PagerIndicator
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Picks the pager for compact windows and the row for every other window type; the row layout
 * never uses listItemKey, lazyListState or onPageVisible, so onPageVisible is never called there.
 */
@Composable
fun TeaserBlockRelated(
    pageCount: Int,
    listItemKey: String,
    windowType: WindowType,
    lazyListState: LazyListState,
    onPageVisible: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (index: Int, modifier: Modifier) -> Unit,
) {
    when (windowType) {
        WindowType.Compact -> {
            TeaserBlockRelatedCompact(pageCount, listItemKey, lazyListState, onPageVisible, modifier, content)
        }

        else -> {
            TeaserBlockRelatedRow(pageCount, modifier, content)
        }
    }
}

@Composable
fun TeaserBlockRelatedCompact(
    pageCount: Int,
    listItemKey: String,
    listState: LazyListState,
    onPageVisible: (index: Int) -> Unit,
    modifier: Modifier,
    content: @Composable (index: Int, modifier: Modifier) -> Unit,
) {
    // The page count is read through a lambda, so the pager follows later changes to pageCount.
    val pagerState = rememberPagerState { pageCount }
    val density = LocalDensity.current
    // Largest teaser height seen so far, in pixels; 0 means nothing has been measured yet, so no
    // minimum height applies.
    var minHeightPx by remember { mutableIntStateOf(0) }
    // The same fixed width is used as the pager's page size and as the content width, so each
    // teaser fills its page exactly.
    val teaserSize = 252.dp
    // The long-running effect below calls the newest callback through this state instead of
    // restarting whenever the caller passes a new lambda.
    val currentOnPageVisible by rememberUpdatedState(onPageVisible)

    // Reports the visible pages whenever this block is shown in the list
    LaunchedEffect(listState, pagerState, listItemKey) {
        // This block re-runs whenever the layout info it reads changes; distinctUntilChanged then
        // drops any pair that equals the previous one.
        snapshotFlow {
            val isListItemVisible = listState.layoutInfo.visibleItemsInfo.any { it.key == listItemKey }
            val visiblePages = pagerState.layoutInfo.visiblePagesInfo.map { it.index }
            isListItemVisible to visiblePages
        }
            .distinctUntilChanged()
            .collect { (isListItemVisible, visiblePages) ->
                if (isListItemVisible) {
                    // All visible pages are reported each time the pair changes, so pages can be
                    // reported more than once. Scrolling from pages [0, 1] to [1, 2] reports page
                    // 1 again, and scrolling the block out of the list and back in reports its
                    // pages again.
                    visiblePages.forEach { index -> currentOnPageVisible(index) }
                }
            }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgDefault),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Setting beyondViewportPageCount to pageCount keeps every page composed, so every teaser
        // is measured and counts toward minHeightPx before it is swiped into view.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.sternColorsPalette.bgDefault)
                .setTagAndId("RelatedPager"),
            beyondViewportPageCount = pageCount,
            contentPadding = PaddingValues(horizontal = AppTheme.dimensions.teaserBlockHorizontalInset),
            pageSize = PageSize.Fixed(teaserSize),
            pageSpacing = AppTheme.dimensions.space15,
            snapPosition = SnapPosition.Center,
        ) { index ->
            content(
                index,
                Modifier
                    .width(teaserSize)
                    .withMeasuredHeight(density, minHeightPx) { if (it > minHeightPx) minHeightPx = it }
            )
        }

        PagerIndicator(
            pagerState,
            pageCount,
            AppTheme.dimensions.space10,
            AppTheme.dimensions.space05,
            AppTheme.sternColorsPalette.txtDefault,
            AppTheme.sternColorsPalette.txtDefault.copy(alpha = 0.3f),
            Modifier
                .padding(vertical = AppTheme.dimensions.space20)
                .align(Alignment.CenterHorizontally)
        )
    }
}

@Composable
fun TeaserBlockRelatedRow(
    pageCount: Int,
    modifier: Modifier,
    content: @Composable (index: Int, modifier: Modifier) -> Unit
) {
    val density = LocalDensity.current
    // This plays the same role as in the pager, but its state is separate, so the two layouts
    // never share a measured height.
    var minHeightPx by remember { mutableIntStateOf(0) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgDefault),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                .padding(horizontal = AppTheme.dimensions.teaserBlockHorizontalInset),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each teaser gets weight 1 and, except for the last, end spacing; with three teasers,
            // the first two get space15 on their right and the last sits flush with the row's end.
            for (index in 0 until pageCount) {
                val teaserModifier = Modifier
                    .weight(1.0f)
                    .padding(end = if (index < pageCount - 1) AppTheme.dimensions.space15 else 0.dp)
                    .withMeasuredHeight(density, minHeightPx) { if (it > minHeightPx) minHeightPx = it }

                // The content must apply teaserModifier, or it loses its share of the width and is
                // left out of the height matching.
                content(index, teaserModifier)
            }
        }
    }
}

// Reports a measured height above the known one and raises the height to the known one once set
fun Modifier.withMeasuredHeight(
    density: Density,
    minHeightPx: Int,
    onSizeChanged: (Int) -> Unit
) = this
    .onGloballyPositioned {
        // This reads the size after the heightIn minimum below, because that minimum sits inside
        // this modifier.
        val height = it.size.height
        // With minHeightPx at 0 and teasers measuring 300 and 340 px, 300 is reported and then 340
        // raises the stored value. The next composition applies a 340 px minimum, so the 300 px
        // teaser grows to 340 and no longer reports. The stored height only ever rises, never
        // falls.
        if (height > minHeightPx) onSizeChanged(height)
    }
    .heightIn(
        min = if (minHeightPx > 0) with(density) { minHeightPx.toDp() } else Dp.Unspecified,
        max = Dp.Unspecified
    )
