package de.obvovan.stern.ui.common.extensions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

/**
 * Safely calculates the relative scale factor (ratio) between this value and [other].
 *
 * This function always returns a ratio >= 1.0 (the "growth" factor), making it safe for
 * sizing composables (like fonts or icons) that would break if given a negative or zero scale.
 *
 */
fun Double.getScaleFactor(other: Double): Double {
    // Avoid division by zero or negative math errors
    if (this <= 0f || other <= 0f) {
        // Non-positive input returns the neutral 1.0 instead of a zero, negative or infinite
        // ratio.
        return 1.0
    }

    // We represent the scale as (The huge number) / (The small number).
    // This ensures the result is always positive and >= 1.0.
    val smaller = min(this, other)
    val larger = max(this, other)

    // Order does not matter: 2.0 with 3.0 and 3.0 with 2.0 both give 1.5.
    return larger / smaller
}

/**
 * Returns this [Dp] value if it is strictly greater than 0.dp; otherwise, returns [newPadding].
 *
 * This utility is primarily used to provide safe spacing or dimension fallbacks in Jetpack Compose,
 * ensuring that a UI element doesn't collapse if a calculated value is zero or negative.
 *
 */
fun Dp.ifZero(newPadding: Dp): Dp {
    // Exactly 0.dp falls back too, as do negative values.
    return if (this > 0.dp) {
        return this
    } else {
        newPadding
    }
}
