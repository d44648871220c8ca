/*
 * Shows a short code as small, start-aligned subtle text, or shows nothing when no code is given.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun AuthorsShortCode(
    text: String?,
    modifier: Modifier = Modifier,
) {
    // Null and empty strings both skip composition, so no empty text view takes up space.
    if (text.isNullOrEmpty()) {
        return
    }
    SimpleTextView(
        text = text,
        modifier = modifier,
        align = TextAlign.Start,
        style = AppTheme.typography.factTypography.bodyCompactXs,
        color = AppTheme.sternColorsPalette.txtSubtle500,
        tag = "appShortCodeText",
    )
}
