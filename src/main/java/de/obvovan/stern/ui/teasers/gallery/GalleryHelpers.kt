/*
 * Sizes gallery text before layout by measuring it offscreen with a Compose TextMeasurer. One
 * function tries text styles from the last index down and returns the first whose fully wrapped
 * height fits a pixel box. The other adds a headline's full height to the body height cut off at a
 * shared line budget, and returns the total as Dp. Both turn Dp limits into whole pixels with the
 * current density. Both cache their result in remember and recompute only when their listed keys
 * change.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

const val TEXT_TOTAL_AMOUNT_LINES = 9
const val FADE_HEIGHT_RATIO = 0.25f

@Composable
fun rememberBestStyleIndexForHeight(
    text: String,
    stylesAscending: List<TextStyle>,
    maxWidth: Dp,
    maxHeight: Dp,
    isEnabled: Boolean = true
): Int {
    // The remembered measurer is reused across recompositions instead of being created on each
    // pass.
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The limits are rounded to whole pixels, so the remember keys compare rounded pixel values
    // rather than Dp.
    val maxWidthPx = with(density) { maxWidth.roundToPx() }
    val maxHeightPx = with(density) { maxHeight.roundToPx() }

    return remember(
        text,
        stylesAscending,
        maxWidthPx,
        maxHeightPx,
        isEnabled,
       ) { // use keys that must trigger recalculation
        // If no style fits, or the list is empty and the loop never runs, the result stays 0.
        var bestIndex = 0
        // Walking downward means the first fit found is the highest-index style that fits; break
        // stops further measuring.
        for (i in stylesAscending.lastIndex downTo 0) {
            val style = stylesAscending[i]
            // Only the width is constrained and lines are unlimited, so the measured height is the
            // full wrapped text height.
            val m = textMeasurer.measure(
                text = AnnotatedString(text),
                style = style,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                overflow = TextOverflow.Clip,
                constraints = Constraints(maxWidth = maxWidthPx)
            )
            if (m.size.height <= maxHeightPx) {
                bestIndex = i
                break
            }
        }
        bestIndex
    }
}

@Composable
fun rememberHeightForTotalLines(
    headlineStyle: TextStyle,
    headline: String?,
    description: String,
    bodyStyle: TextStyle,
    totalLines: Int,
    maxWidth: Dp
): Dp {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val maxWidthPx = with(density) { maxWidth.roundToPx() }

    val heightPx = remember(headlineStyle, headline, description, bodyStyle, maxWidthPx) {
        // 1) Headline lines + height
        var usedLines = 0
        // A null or empty headline adds 0 lines and 0 height.
        val headlineHeightPx = headline?.takeIf { it.isNotEmpty() }?.let { hl ->
            val m = textMeasurer.measure(
                text = AnnotatedString(hl),
                style = headlineStyle,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                overflow = TextOverflow.Clip,
                constraints = Constraints(maxWidth = maxWidthPx)
            )
            // The headline's wrapped line count is taken out of totalLines, so the body only gets
            // the lines left over.
            usedLines += m.lineCount
            m.size.height
        } ?: 0

        // 2) Remaining lines for body
        val remainingLines = totalLines - usedLines

        // 3) Body lines + height
        val bodyMeasured = textMeasurer.measure(
            text = AnnotatedString(description),
            style = bodyStyle,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Clip,
            constraints = Constraints(maxWidth = maxWidthPx)
        )
        // Example: totalLines 9 and a 2-line headline leave 7 lines. A 10-line body is cut at the
        // bottom of its line index 6, while a 4-line body keeps its full height.
        val bodyHeightPx = if (remainingLines <= 0) {
            // headline already uses all lines, no room left for the body
            0
        } else if (bodyMeasured.lineCount >= remainingLines) {
            // bottom Y of line index (remainingLines - 1)
            bodyMeasured.getLineBottom(remainingLines - 1).roundToInt()
        } else {
            bodyMeasured.size.height // not enough lines -> show all
        }

        // Total height = headline + body
        headlineHeightPx + bodyHeightPx
    }

    // The pixel sum is converted back with the same density that produced maxWidthPx.
    return with(density) { heightPx.toDp() }
}
