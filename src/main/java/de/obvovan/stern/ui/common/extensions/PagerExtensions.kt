/*
 * Scores how close a pager is to a page, from 1 when settled there down to 0.
 */
package de.obvovan.stern.ui.common.extensions

import androidx.compose.foundation.pager.PagerState
import kotlin.math.abs
import kotlin.ranges.coerceIn

fun PagerState.approachProgress(page: Int): Float {
    val offset = currentPage - page + currentPageOffsetFraction
    // An offset of 0.25 gives 0.75, and one page or more away gives 0.
    return (1f - abs(offset)).coerceIn(0f, 1f)
}
