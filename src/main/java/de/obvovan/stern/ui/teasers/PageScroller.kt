/*
 * Raises a shared flag, then animates a pager one page forward or back.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

@ExperimentalFoundationApi
internal suspend fun PageScroller(
    pagerState: PagerState,
    direction: Int,
    horizontalItems: List<*>,
    scrollDirection : MutableState<Boolean>
) {
    scrollDirection.value = true
    // Direction 1 or more moves forward and anything else moves back; going back from page 0 gives
    // -1, which is clamped to 0.
    val nextPage = if (direction >= 1) {
        pagerState.currentPage + 1
    } else {
        pagerState.currentPage - 1
    }.coerceIn(0, horizontalItems.lastIndex)
    pagerState.animateScrollToPage(
        nextPage
    )
}
