/*
 * Renders a single line of text that scrolls sideways endlessly, with both edges faded into a
 * background colour. Two pieces of state track the measured widths of the text and of its row.
 * They are compared to decide whether a dot separator is shown after the text. Scrolling itself
 * comes from basicMarquee, which only moves content wider than its bounds, so short text stays
 * still.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer

import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun MarqueeText(
    text: String,
    overlayColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.factTypography.bodyMdMedium
) {
    // Both widths start at 0, so no dot is drawn until the first layout reports real sizes.
    // textWidth covers the text alone, so adding the dot does not change the comparison.
    var textWidth: Int by remember { mutableIntStateOf(0) }
    var parentWidth: Int by remember { mutableIntStateOf(0) }

    // The text only scrolls when it is wider than its container
    val isScrolling = remember(textWidth, parentWidth, text) { textWidth > parentWidth }

    // The gradient modifier sits before basicMarquee in the chain, so it wraps the scrolling
    // content and stays fixed while the text moves beneath it.
    Row(
        modifier = modifier
            .onGloballyPositioned { layoutCoordinates ->
                parentWidth = layoutCoordinates.size.width
            }
            .drawWithContent {
                // The four evenly spaced stops give overlayColor at each edge, fading to
                // transparent by one third of the width and staying transparent until two thirds.
                drawContent()
                // Fades the edges into the overlay colour
                drawRect(
                    brush = Brush.horizontalGradient(
                        listOf(overlayColor, Color.Transparent, Color.Transparent, overlayColor)
                    )
                )
            }
            .basicMarquee(
                iterations = Int.MAX_VALUE,
                initialDelayMillis = 1000,
                spacing = MarqueeSpacing(0.dp),
                velocity = 40.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Visible overflow with one line keeps the text from being cut or ellipsized, so
        // onTextLayout reports its full natural width for the comparison.
        Text(
            text = text,
            color = textColor,
            overflow = TextOverflow.Visible,
            maxLines = 1,
            onTextLayout = { layoutResult ->
                textWidth = layoutResult.size.width
            },
            style = style
        )

        // Marquee spacing is 0, so the dot and its horizontal padding form the only gap between
        // one pass of the text and the next.
        if (isScrolling) {
            Icon(
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.space05),
                painter = painterResource(R.drawable.ic_dot),
                contentDescription = "dot",
                tint = AppTheme.sternColorsPalette.txtLightTransparent500
            )
        }
    }
}
