/*
 * Lays out a full-size horizontal pager of gallery cards, sized from the enclosing box's
 * constraints. Width and height are turned into pixels through the given density, and a padding
 * chosen by window type is worked out once. These, with the width-to-height ratio and the pager's
 * current page, go to GalleryCardStackItem for every page.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import de.obvovan.stern.ui.common.components.pager.OptimizedHorizontalPager
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel

@Composable
internal fun BoxWithConstraintsScope.CardStackContent(
    density: Density,
    windowType: WindowType,
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    textHeight: Float,
    onPageClick: (page: Int) -> Unit,
) {
    with(density) {
        val maxWidthPx = maxWidth.toPx()
        val maxHeightPx = maxHeight.toPx()

        // Nothing to lay out until the box has a real size
        if (maxWidthPx <= 0f || maxHeightPx <= 0f) {
            return
        }

        val normalScreenWidth = maxWidthPx
        // Width divided by height; for example, a 1080 by 2340 px box gives about 0.46.
        val rotation = maxWidthPx / maxHeightPx

        // Recomputed only when density or window type changes; Expanded and Medium get their own
        // spacing and every other type falls back to ItemSpacing.
        val padding = remember(density, windowType) {
            when (windowType) {
                WindowType.Expanded -> SmallSpacing.toPx()
                WindowType.Medium -> TitlePadding.toPx()
                else -> ItemSpacing.toPx()
            }
        }

        // Pages are keyed by each image's key, so a page keeps its state when the list is
        // reordered; the key lambda is rebuilt only when the images list changes.
        OptimizedHorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = remember(images) { { index: Int -> images[index].key } },
        ) { pageIndex ->
            GalleryCardStackItem(
                pageIndex = pageIndex,
                currentPage = pagerState.currentPage,
                padding = padding,
                normalScreenWidth = normalScreenWidth,
                rotation = rotation,
                windowType = windowType,
                images = images,
                textHeight = textHeight,
                onPageClick = onPageClick,
                onZoomClick = onPageClick,
            )
        }
    }
}
