package de.obvovan.stern.ui.common.components.image.zoomable

import androidx.compose.ui.geometry.Offset

/**
 * Holds a fixed slop threshold, plus a mutable exceeded flag and offset starting at false and
 * zero.
 */
internal class TouchSlop(val slop: Float) {
    var slopExceeded = false
    var offset = Offset.Zero
}
