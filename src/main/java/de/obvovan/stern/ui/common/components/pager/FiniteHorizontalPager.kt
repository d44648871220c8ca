/*
 * Wraps HorizontalPager so it sizes its height to its pages, treats a null pageSpacing as zero,
 * and asks the pager to keep every page of pagerState composed.
 */
package de.obvovan.stern.ui.common.components.pager

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun FiniteHorizontalPager(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    pageSpacing: Dp? = null,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    content: @Composable (pageIndex: Int) -> Unit,
) {
    // This count is used as beyondViewportPageCount below, so the pages kept on each side of the
    // visible one cover the whole pager. With many pages, all of them are composed at once.
    val pageCount = pagerState.pageCount
    val resolvedPageSpacing = pageSpacing ?: 0.dp
    val modifier = modifier
        .wrapContentHeight()
        .semantics(mergeDescendants = false) {}

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = contentPadding,
        beyondViewportPageCount = pageCount,
        pageSpacing = resolvedPageSpacing,
        pageContent = { page -> content(page) }
    )
}
