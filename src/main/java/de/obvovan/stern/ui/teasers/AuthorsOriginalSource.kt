/*
 * Shows an original-source note as subtle text on a shaded strip, with a tinted vertical line
 * along its start edge. The outer Box takes the full width and pins the strip to the start, and
 * the strip itself sizes to its text. Nothing is drawn when there is no text.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun AuthorsOriginalSource(
    text: String?,
    modifier: Modifier = Modifier,
    tint: Color = AppTheme.sternColorsPalette.bdBrand500,
) {
    // A null or empty text renders nothing at all, not even the full-width Box.
    if (text.isNullOrEmpty()) {
        return
    }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The Row is not filled to width, so its background covers only the padded text and sits
        // at the start of the Box.
        Row(
            modifier = Modifier
                .background(AppTheme.sternColorsPalette.bgSubtle)
                .drawWithContent {
                    // Content is drawn first so that the marker line is painted over the
                    // background and text, not under them.
                    drawContent()
                    // Tinted marker along the start edge
                    drawLine(
                        color = tint,
                        start = Offset.Zero,
                        end = Offset(0f, size.height),
                    )
                }
                .semantics { },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SimpleTextView(
                text = text,
                style = AppTheme.typography.factTypography.bodyCompactSm,
                color = AppTheme.sternColorsPalette.txtSubtle800,
                tag = "appOriginalSourceText",
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.space15,
                    vertical = AppTheme.dimensions.space05,
                ),
            )
        }
    }
}
