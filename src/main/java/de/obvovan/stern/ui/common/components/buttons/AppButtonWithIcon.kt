/*
 * Draws a TextButton that lays out a text label followed by a trailing icon in a Row. The label
 * takes the remaining width and the icon sits at the end. Both use LocalContentColor.current,
 * which the TextButton supplies from textButtonColors: contentColor when enabled and the same
 * colour at alpha 0.38 when disabled. The background is transparent by default and is applied
 * through a modifier with no shape. The button itself is given a 4 dp rounded shape.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The default painter is the ic_caret_down drawable, loaded with painterResource during
 * composition. The default padding is space01 on all four sides. The default background is
 * transparent, so only the label and icon are visible unless a colour is passed.
 */
@Composable
fun AppButtonWithIcon(
    text: String,
    onClick: () -> Unit,
    tag: String,
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(R.drawable.ic_caret_down),
    enabled: Boolean = true,
    textAlign: TextAlign = TextAlign.Center,
    padding: PaddingValues = PaddingValues(AppTheme.dimensions.space01),
    contentColor: Color = AppTheme.sternColorsPalette.txtDefault,
    textStyle: TextStyle = AppTheme.typography.factTypography.interactivePrimarySm,
    backgroundColor: Color = Color.Transparent
) {
    // contentPadding is zero, so the padding argument on the Row is the only spacing around the
    // label and icon. The background modifier takes no shape, unlike the RoundedCornerShape passed
    // to the button.
    TextButton(
        modifier = modifier
            .semantics {
                testTag = tag
            }
            .background(backgroundColor),
        onClick = onClick,
        enabled = enabled,
        colors =
            ButtonDefaults.textButtonColors(
                contentColor = contentColor,
                disabledContentColor = contentColor.copy(alpha = 0.38f),
            ),
        contentPadding = PaddingValues(0.dp),
        shape = RoundedCornerShape(4.dp),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the text all the width the icon leaves free, which keeps the
                // icon at the end edge. textAlign positions the text within that width. For
                // example, TextAlign.Center centres the label in the space before the icon, not
                // across the whole button.
                Text(
                    modifier = Modifier.weight(1f),
                    text = text,
                    style = textStyle,
                    color = LocalContentColor.current,
                    textAlign = textAlign,
                )

                // Decorative, so it has no content description and the text supplies the
                // accessible label. It is tinted with the button's current content colour so it
                // always matches the text colour.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    tint = LocalContentColor.current,
                    modifier = Modifier
                        .size(AppTheme.dimensions.space05)
                        .wrapContentHeight(Alignment.Bottom)
                )
            }
        }
    )
}

/**
 * The preview relies on the defaults, so it shows the caret drawable and a transparent background
 * inside AppTheme.
 */
@Preview(showBackground = true)
@Composable
fun AppButtonWithIconPreview() {
    AppTheme {
        Column {
            AppButtonWithIcon(text = "Hey Sam!", onClick = {}, tag = "")
        }
    }
}
