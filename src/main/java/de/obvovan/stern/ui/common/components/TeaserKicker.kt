/*
 * Renders a teaser's kicker line: an optional live indicator and the upper-cased kicker text in
 * one row, or nothing at all. The two parts are decided separately, so the row may hold only the
 * indicator, only the text, or both, spaced 6 dp apart.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Shows a live indicator before the upper-cased kicker text when [isLive] is true.
 * Renders nothing when [text] is blank AND [isLive] is false.
 */
@Composable
fun TeaserKicker(
    text: String?,
    isLive: Boolean,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    liveColor: Color = AppTheme.sternColorsPalette.txtAlert,
) {
    val hasContent = !text.isNullOrBlank()
    // With text "  " and isLive false, no Row is emitted, so the caller's modifier takes no space.
    if (!hasContent && !isLive) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The indicator shares the kicker's text style but uses liveColor, which defaults to
        // txtAlert, instead of color.
        if (isLive) {
            LiveIndicator(
                style = style,
                color = liveColor,
            )
        }
        if (hasContent) {
            // Font padding is turned off so the text's height stays close to its glyphs and it
            // centers evenly against the indicator.
            SimpleTextView(
                text = text.uppercase(),
                tag = "kicker",
                style = style.copy(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                color = color,
            )
        }
    }
}
