/*
 * Reads the current layoutInfo of a list and a pager on every call, so the result reflects the
 * last layout pass. It returns a pair: whether the item with the given key lies wholly inside the
 * list viewport, and the indices of the pager pages that lie wholly inside the pager viewport.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState

// Reports whether the keyed list item is fully visible and which pager pages are fully visible.
class VisibleTeaserCheck(
    private val listState: LazyListState,
    private val pagerState: PagerState,
    private val key: String,
) : () -> Pair<Boolean, List<Int>> {
    override fun invoke(): Pair<Boolean, List<Int>> {
        val layout = listState.layoutInfo
        // A negative offset means the item is cut off at the top. If the key is not among the
        // visible items, any returns false.
        val lazyVisible = layout.visibleItemsInfo.any { item ->
            item.key == key &&
                item.offset >= 0 &&
                (item.offset + item.size) <= layout.viewportEndOffset
        }
        val mainPagerLayout = pagerState.layoutInfo
        val mainVisiblePageIndices = mainPagerLayout.visiblePagesInfo
            .filter { page ->
                val pageStart = page.offset
                // The page end uses the pager's shared pageSize rather than a per-page size.
                val pageEnd = page.offset + mainPagerLayout.pageSize
                val viewportStart = mainPagerLayout.viewportStartOffset
                val viewportEnd = mainPagerLayout.viewportEndOffset
                // Partly shown pages are excluded: with a viewport from 0 to 1000, a page at
                // offset 600 with size 500 ends at 1100 and is dropped.
                pageStart >= viewportStart && pageEnd <= viewportEnd
            }.map { page -> page.index }
        return lazyVisible to mainVisiblePageIndices
    }
}
