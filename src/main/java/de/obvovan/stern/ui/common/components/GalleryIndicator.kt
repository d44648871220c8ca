package de.obvovan.stern.ui.common.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The page counter of a gallery, "current/count" (e.g. "2/5"). Written from its callers (ShortTextBox,
 * the gallery header in the shrinker lambdas) and its restart lambda GalleryIndicatorContent.java:
 * count, 1-based current page, modifier, alignment, color.
 */
@Composable
fun GalleryIndicator(
    count: Int,
    current: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.End,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
) {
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
