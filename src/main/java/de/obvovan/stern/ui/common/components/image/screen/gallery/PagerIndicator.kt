/*
 * Draws a dot indicator for a pager, showing at most MAX_DOT_COUNT dots. It reads the current page
 * and swipe fraction from the PagerState through derived states. When there are more pages than
 * dots, it computes a window of page indices, rowStart to rowEnd, that follows the current page.
 * It draws only that window in a LazyRow that cannot be scrolled by the user. indicatorScale
 * shrinks the edge dots that have hidden pages beyond them, and a clamped pixel offset nudges the
 * row while a swipe is in progress.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

@Composable
fun PagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    dotSize: Dp,
    spacing: Dp,
    activeColor: Color,
    inactiveColor: Color,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
) {
    // Reading through derived states makes readers recompose only when the page index or fraction
    // actually changes.
    val currentPageState = remember { derivedStateOf { pagerState.currentPage } }
    val pageOffsetState = remember { derivedStateOf { pagerState.currentPageOffsetFraction } }

    // Only the first component, the page, is read below, where it picks the active dot colour.
    val scaleState = remember {
        derivedStateOf { currentPageState.value to pageOffsetState.value }
    }

    // Example: 20 pages give 13 dots, isOverflow true and centerIndex 6. With 5 pages there are 5
    // dots and no overflow.
    val indicatorCount = minOf(pageCount, MAX_DOT_COUNT)
    val isOverflow = pageCount > indicatorCount
    val centerIndex = indicatorCount / 2

    val listState = rememberLazyListState()
    val visibleCount = indicatorCount
    val indicatorWidth = dotSize * visibleCount
    val indicatorSpacingTotal = spacing
    // The width covers the dots, the gaps between them and the content padding on both sides.
    // Example: dotSize 8dp and spacing 4dp with 13 dots give 104 + 48 + 8 = 160dp.
    val totalIndicatorsWidth =
        spacing * (visibleCount - 1) + indicatorWidth + indicatorSpacingTotal + indicatorSpacingTotal

    // Example with 20 pages and centerIndex 6: page 3 gives 0; page 10 gives 4, a window of 4..16;
    // page 14 is at least 13, so it gives 7, a window of 7..19.
    val rowStart = remember(currentPageState.value, pageCount, indicatorCount, isOverflow) {
        when {
            !isOverflow || currentPageState.value <= centerIndex -> 0
            currentPageState.value >= pageCount - centerIndex - 1 -> (pageCount - indicatorCount).coerceAtLeast(0)
            else -> currentPageState.value - centerIndex
        }
    }

    val rowEnd = if (!isOverflow) pageCount - 1
    else (rowStart + indicatorCount - 1).coerceAtMost(pageCount - 1)

    // The window's position is carried by rowStart rather than by the scroll position. Whenever
    // the window moves, the list is therefore pinned back to its first item.
    LaunchedEffect(rowStart, rowEnd, isOverflow) {
        if (isOverflow) listState.scrollToItem(0)
    }

    // Pixel-genauer Scroll-Offset
    val fixedOffset = if (isOverflow && rowStart != 0 && rowEnd != pageCount - 1) {
        // The offset applies only when the window is away from both ends. It is the swipe fraction
        // times one dot-plus-gap step, negated and clamped to one spacing either way. Example:
        // fraction 0.5, a 12px step and 4px spacing give -6px, which clamps to -4px.
        val dotWithSpacingPx = with(LocalDensity.current) { (dotSize + spacing).toPx() }
        val spacingPx = with(LocalDensity.current) { spacing.toPx() }
        val rawOffset = -pageOffsetState.value * dotWithSpacingPx
        rawOffset.coerceIn(-spacingPx, spacingPx)
    } else {
        0f
    }

    LazyRow(
        modifier = modifier
            .width(totalIndicatorsWidth)
            .graphicsLayer { translationX = fixedOffset },
        state = listState,
        contentPadding = PaddingValues(horizontal = spacing, vertical = spacing),
        horizontalArrangement = Arrangement.Start,
        userScrollEnabled = false,
    ) {
        // The items are page numbers, so index is a page number, not a position in the row.
        itemsIndexed((rowStart..rowEnd).toList()) { _, index ->
            val scale = indicatorScale(index, pageCount, rowStart, rowEnd)
            // Scaling in the graphics layer shrinks the drawn dot without changing its laid-out
            // size, so the row width stays fixed.
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    }
                    .size(dotSize)
                    .clip(shape)
                    .background(if (scaleState.value.first == index) activeColor else inactiveColor)
            )
            // The last dot gets no spacer, because the row's content padding supplies the trailing
            // gap.
            if (index != rowEnd) {
                Spacer(modifier = Modifier.width(spacing))
            }
        }
    }
}

/**
 * At a window edge with hidden pages beyond it, the outermost dot is drawn at half size and the
 * next at three quarters. Example: 20 pages with window 0..12 give index 12 a scale of 0.5, index
 * 11 a scale of 0.75 and the rest 1. With at most 13 pages, every dot is full size.
 */
fun indicatorScale(index: Int, pageCount: Int, rowStart: Int, rowEnd: Int): Float {
    return when {
        pageCount <= MAX_DOT_COUNT -> NORMAL_SIZE_INDICATOR
        rowStart == 0 && rowEnd != pageCount - 1 -> {
            if (index == rowEnd) SMALLEST_SIZE_INDICATOR
            else if (index == rowEnd - 1) SMALLER_SIZE_INDICATOR
            else NORMAL_SIZE_INDICATOR
        }
        rowEnd == pageCount - 1 && rowStart != 0 -> {
            if (index == rowStart) SMALLEST_SIZE_INDICATOR
            else if (index == rowStart + 1) SMALLER_SIZE_INDICATOR
            else NORMAL_SIZE_INDICATOR
        }
        rowStart != 0 && rowEnd != pageCount - 1 -> {
            if (index == rowStart || index == rowEnd) SMALLEST_SIZE_INDICATOR
            else if (index == rowStart + 1 || index == rowEnd - 1) SMALLER_SIZE_INDICATOR
            else NORMAL_SIZE_INDICATOR
        }
        else -> NORMAL_SIZE_INDICATOR
    }
}

/**
 * With an odd count, centerIndex 6 leaves six dots on each side of the centre.
 */
const val MAX_DOT_COUNT = 13

const val SMALLEST_SIZE_INDICATOR = .5f

const val SMALLER_SIZE_INDICATOR = .75f

const val NORMAL_SIZE_INDICATOR = 1f
