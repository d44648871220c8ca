/*
 * Watches drag gestures on a pager and calls onAction when a drag ends on the last page.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun LightBoxOpener(
    pagerState: PagerState,
    pageCount: Int?,
    onAction: () -> Unit,
) {
    // A drag end qualifies if a page count is known, the page is the last one (for 5 pages, 4 + 1
    // >= 5), and the offset is zero or forward. A drag start maps to false, so
    // distinctUntilChanged lets each qualifying drag end through once.
    pagerState.interactionSource.interactions
        .map { interaction ->
            pageCount != null &&
                    interaction is DragInteraction.Stop &&
                    pagerState.currentPage+ 1 >= pageCount &&
                    pagerState.currentPageOffsetFraction >= 0f
        }
        .distinctUntilChanged()
        .filter { it }
        .collectLatest { onAction() }
}
