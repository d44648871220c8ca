/*
 * Renders a one-line text label in the subtle theme colour by handing everything to SimpleTextView
 * under the tag adLabelText.
 */
package de.obvovan.stern.ui.common.components.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun AdLabel(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.factTypography.interactivePrimaryXs,
    singleLine: Boolean = true,
) {
    // maxLines is fixed at 1 whatever arguments are given, so the label never wraps to a second
    // line.
    SimpleTextView(
        modifier = modifier,
        text = text,
        style = style,
        color = AppTheme.sternColorsPalette.txtSubtle500,
        maxLines = 1,
        tag = "adLabelText"
    )
}
