package de.obvovan.stern.ui.common.window

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import de.obvovan.stern.ui.common.theme.LocalWindowStyle

/**
 *  Window info
 *
 * @param widthSize the window width size in Dp
 * @param heightSize the window height size in Dp
 * @param widthInfo the window width info
 * @param heightInfo the window height info
 */
data class WindowSizeInfo(
    val widthSize: Int,
    val heightSize: Int,
    val widthInfo: WindowType,
    val heightInfo: WindowType,
)

/**
 * Checks if an activity is a tablet
 */
fun Activity.isTablet(): Boolean {
    val metrics: WindowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    val density = resources.displayMetrics.density
    /**
     * Uses the shorter side, so orientation does not matter: a 1280x800dp window counts as a
     * tablet because 800 >= 600.
     */
    return min(Dp(metrics.bounds.width() / density), Dp(metrics.bounds.height() / density)) >= 600.dp

}

/**
 * Checks if an composable is a tablet.
 *
 * @return true if width and height are at least 600dp
 */
@Composable
fun isTablet(): Boolean {
    val density = LocalDensity.current
    val windowSize = LocalWindowInfo.current.containerSize
    // containerSize is in pixels, so it is converted with the current density before comparing
    // against dp thresholds.
    val (width, height) = with(density) { windowSize.width.toDp() to windowSize.height.toDp() }
    return min(width, height) >= 600.dp
}

/**
 * Returns current window type of this composable with respect to [WindowStyle].
 */
@Composable
fun currentWindowType(): WindowType =
    if (LocalWindowStyle.current.dialog) WindowType.Compact
    else getAppWindowSize().widthInfo

/**
 * Returns current window size of this composable.
 */
@Composable
fun getAppWindowSize(): WindowSizeInfo {
    val density = LocalDensity.current
    val windowSize = LocalWindowInfo.current.containerSize
    val (width, height) = with(density) { windowSize.width.toDp() to windowSize.height.toDp() }
    return WindowSizeInfo(
        widthSize = width.value.toInt(),
        heightSize = height.value.toInt(),
        widthInfo = when {
            // Width below 600dp is Compact, 600dp up to just under 840dp is Medium, and anything
            // else is Expanded. For example, 700dp is Medium.
            width < 600.dp -> WindowType.Compact
            width < 840.dp -> WindowType.Medium
            else -> WindowType.Expanded

        },
        heightInfo = when {
            // Height uses its own thresholds: below 480dp is Compact and below 900dp is Medium.
            height < 480.dp -> WindowType.Compact
            height < 900.dp -> WindowType.Medium
            else -> WindowType.Expanded
        }
    )
}

/**
 * Returns a value depending on whether this window has a [WindowType.Compact], a [WindowType.Medium] or a [WindowType.Expanded].
 *
 * @param compact the value to return if this is Compact
 * @param medium the value to return if this is Medium
 * @param expanded the value to return if this is Expanded
 * @return One of compact, medium or expanded
 */
fun WindowType.pick(compact: Dp, medium: Dp, expanded: Dp) = when (this) {
    WindowType.Compact -> compact
    WindowType.Medium -> medium
    WindowType.Expanded -> expanded
}
