/*
 * Shows one line of text in a row that fades out at both edges and scrolls without end when the
 * text is wider than the row. The row reports its width and the Text reports its laid-out width
 * into two remembered ints. Comparing them decides whether a dot icon follows the text to separate
 * repeats. Both widths arrive only after layout, so the first composition treats the text as short
 * and a later recomposition can add the dot.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R as CommonDrawables
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun MarqueeText(
    text: String,
    fadeColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.stickyPlayerPlayedTime,
) {
    // Starts at 0 and is set from the Text's onTextLayout, so it holds the text's own measured
    // width.
    val textWidth = remember { mutableIntStateOf(0) }
    // Set from onGloballyPositioned. With both ints at 0 on the first pass, isTextLong is false;
    // text measuring 300 px in a 200 px row turns it true only after both callbacks have run.
    val rowWidth = remember { mutableIntStateOf(0) }
    // The text scrolls when it is wider than the row; a dot then separates the repetitions.
    val isTextLong = remember(textWidth.intValue, rowWidth.intValue, text) {
        textWidth.intValue > rowWidth.intValue
    }

    // basicMarquee animates only when its content is wider than its bounds; zero spacing leaves
    // the dot icon as the only gap between repeats.
    Row(
        modifier = modifier
            .onGloballyPositioned { layoutCoordinates -> rowWidth.intValue = layoutCoordinates.size.width }
            .drawWithContent {
                // Under DstIn only the brush alpha counts: drawn content keeps its alpha scaled by
                // the gradient's alpha at each x, so the text shows in the middle and fades out at
                // both edges.
                val colors = listOf(
                    Color.Transparent,
                    fadeColor,
                    fadeColor,
                    Color.Transparent,
                )

                // Content is drawn before the DstIn rect so the rect has pixels to mask; otherwise
                // the fade would have nothing to act on.
                drawContent()
                drawRect(
                    brush = Brush.horizontalGradient(colors),
                    blendMode = BlendMode.DstIn,
                )
            }
            .basicMarquee(
                iterations = Int.MAX_VALUE,
                spacing = MarqueeSpacing(0.dp),
                initialDelayMillis = 1_000,
                velocity = 40.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One line with Visible overflow keeps the text at its full width, so textWidth can exceed
        // rowWidth and the marquee has something to scroll.
        Text(
            text = text,
            color = textColor,
            overflow = TextOverflow.Visible,
            maxLines = 1,
            onTextLayout = { textLayoutResult -> textWidth.intValue = textLayoutResult.size.width },
            style = style,
        )

        if (isTextLong) {
            Icon(
                painter = painterResource(CommonDrawables.drawable.ic_dot),
                contentDescription = "dot",
                tint = AppTheme.sternColorsPalette.iconMuted,
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.space05),
            )
        }
    }
}
