/*
 * Shows a gallery's position as one line of small interactive-secondary text, passing the given
 * modifier, alignment and colour straight to SimpleTextView.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The page counter of a gallery, "current/count" (e.g. "2/5"), with current as the 1-based page.
 */
@Composable
fun GalleryIndicator(
    count: Int,
    current: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.End,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
) {
    // The label is plain interpolation, so current 2 and count 5 give "2/5"; neither value is
    // checked, so 0 and 0 show as "0/0". With fillWidth false the text takes only its own width.
    SimpleTextView(
        text = "$current/$count",
        tag = "galleryIndicator",
        modifier = modifier,
        align = textAlign,
        style = AppTheme.typography.factTypography.interactiveSecondarySm,
        color = color,
        maxLines = 1,
        fillWidth = false,
    )
}
