/*
 * Draws a Material 3 TextButton with a text label. The background colour and shape are painted
 * through the modifier, and the caller's padding is applied inside a Column instead of through the
 * button's own content padding. The tag becomes the semantics test tag. When disabled, the label
 * is drawn in the content colour at alpha 0.38.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The modifier chain sets the test tag first, then the shaped background. Because contentPadding
 * is zero, the shaped background fills the whole button, and the padding argument is the only
 * inner spacing.
 */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    tag: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    secondary: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    padding: PaddingValues = PaddingValues(horizontal = AppTheme.dimensions.space25, vertical = AppTheme.dimensions.space10),
    contentColor: Color = AppTheme.sternColorsPalette.txtReversed,
    backgroundColor: Color = AppTheme.sternColorsPalette.bgBrand500,
    shape: Shape = RoundedCornerShape(AppTheme.dimensions.space05),
    textStyle: TextStyle = AppTheme.typography.factTypography.interactivePrimaryBaseStrong
) {
    // The default button content padding is replaced with zero so it cannot stack on top of the
    // padding argument. The Column applies that padding instead.
    TextButton(
        modifier = modifier
            .semantics {
                testTag = tag
            }
            .background(backgroundColor, shape),
        onClick = onClick,
        enabled = enabled,
        colors =
            ButtonDefaults.textButtonColors(
                contentColor = contentColor,
                disabledContentColor = contentColor.copy(alpha = 0.38f),
            ),
        contentPadding = PaddingValues(0.dp),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding),
                verticalArrangement = Arrangement.Center
            ) {
                // The text colour is chosen here rather than inherited. Enabled text uses
                // contentColor. Disabled text uses the same colour with alpha set to 0.38, which
                // matches the disabledContentColor given to the button.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = text,
                    style = textStyle,
                    color = if (enabled) contentColor else contentColor.copy(alpha = 0.38f),
                    textAlign = textAlign,
                )
            }
        }
    )
}

/**
 * The preview wraps the button in AppTheme because every default parameter reads its colours,
 * dimensions or typography from that theme.
 */
@Preview(showBackground = true)
@Composable
fun AppButtonPreview() {
    AppTheme {
        Column {
            AppButton(text = "My Label", onClick = {}, tag = "")
        }
    }
}
