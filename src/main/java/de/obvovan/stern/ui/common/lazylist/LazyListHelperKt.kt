/*
 * Maps a visible lazy-list item's start offset linearly onto -1..1 across the viewport; for
 * example, offset 500 in a 1000-pixel viewport gives 0.
 */
package de.obvovan.stern.ui.common.lazylist

import androidx.compose.foundation.lazy.LazyListLayoutInfo

val LazyListLayoutInfo.visibleViewPortSize: Int
    get() = viewportEndOffset - viewportStartOffset

fun LazyListLayoutInfo.normalizedItemPosition(key: Any): Float {
    // A key that is not among the visible items also returns -1, the same value as an item at
    // offset 0.
    val item = visibleItemsInfo.find { it.key == key } ?: return -1.0f
    return remap(item.offset.toFloat(), 0f, visibleViewPortSize.toFloat(), -1f, 1f)
}

fun remap(
    input: Float,
    inputMin: Float,
    inputMax: Float,
    outputMin: Float,
    outputMax: Float
): Float {
    return (outputMax - outputMin) * (input - inputMin) / (inputMax - inputMin) + outputMin
}
