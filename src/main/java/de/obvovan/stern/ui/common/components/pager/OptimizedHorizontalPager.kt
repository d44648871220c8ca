/*
 * Each page's content sits behind a per-page flag, so pages start empty. A coroutine launched once
 * per page watches the pager's scrolling and this page's distance from currentPage, and it turns
 * the flag on the first time both allow it. Other arguments pass straight to HorizontalPager.
 */
package de.obvovan.stern.ui.common.components.pager

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.abs

/**
 * Horizontal pager that keeps up to 10 pages beyond the viewport and composes a page's
 * content only once scrolling has stopped with the current page at most 11 pages away.
 */
@Composable
fun OptimizedHorizontalPager(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    userScrollEnabled: Boolean = true,
    pageSpacing: Dp? = null,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    key: ((pageIndex: Int) -> Any)? = null,
    content: @Composable (pageIndex: Int) -> Unit,
) {
    val resolvedPageSpacing = pageSpacing ?: 0.dp

    val modifier = modifier
        .wrapContentHeight()
        .semantics(mergeDescendants = false) {}

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = contentPadding,
        beyondViewportPageCount = 10,
        pageSpacing = resolvedPageSpacing,
        userScrollEnabled = userScrollEnabled,
        key = key,
        pageContent = { page ->
            val pageDistance by remember {
                // Because the value is derived, the flow below gets a new value only when this
                // page's distance changes, not on every currentPage update.
                derivedStateOf { abs(pagerState.currentPage - page) }
            }
            var needToUpdate by rememberSaveable { mutableStateOf(false) }

            LaunchedEffect(key1 = Unit) {
                // The pair is emitted again whenever either value changes, so a page that came
                // close during a scroll gets its flag once scrolling stops.
                snapshotFlow { Pair(pagerState.isScrollInProgress, pageDistance) }
                    .collectLatest { (scrolling, distance) ->
                        if (!scrolling) {
                            // abs never gives a negative, so this only checks that the page is at
                            // most 11 away: with current page 3, pages 0 to 14 qualify.
                            if (distance in 0..11) {
                                needToUpdate = true
                            }
                        }
                    }
            }

            if (needToUpdate) {
                // Nothing here sets the flag back to false, so content, once shown, stays composed
                // while this page's saved state is kept.
                content(page)
            }
        }
    )
}
