/*
 * Shows a sub-headline's text in the extra-large fact headline style and the default text colour,
 * with a fixed tag so the view can be found by tag.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel

@Composable
fun TeaserSubHeadline(subHeadline: ContentDataUiModel.SubHeadline, modifier: Modifier = Modifier) {
    SimpleTextView(
        tag = "textTeaserSubheadline",
        style = AppTheme.typography.factTypography.headlineXl,
        text = subHeadline.headline,
        modifier = modifier,
        color = AppTheme.sternColorsPalette.txtDefault
    )
}
