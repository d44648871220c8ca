/*
 * Defines a bordered text button whose defaults come from AppTheme, plus a preview of it.
 * BorderButton only sets up the composition local and passes every parameter, in a fixed order, to
 * a content lambda that does the drawing.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import app.compose.components.BorderButtonLambda
import app.compose.components.invoke

@Composable
fun BorderButton(
    text: String,
    onClick: () -> Unit,
    tag: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: RoundedCornerShape = RoundedCornerShape(4.dp),
    textAlign: TextAlign = TextAlign.Center,
    paddingValues: PaddingValues = PaddingValues(all = AppTheme.dimensions.space20),
    borderColor: Color = AppTheme.sternColorsPalette.bgDefault,
    contentColor: Color = AppTheme.sternColorsPalette.txtReversed,
    textStyle: TextStyle = AppTheme.typography.factTypography.interactivePrimaryBaseStrong,
    backgroundColor: Color = Color.Transparent
) {
    // Dp.Unspecified turns off Material 3's minimum interactive size, so the button's bounds
    // follow its padding and text rather than growing to the touch-target minimum.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        BorderButtonLambda(
            modifier,
            borderColor,
            shape,
            tag,
            backgroundColor,
            contentColor,
            onClick,
            enabled,
            paddingValues,
            text,
            textAlign,
            textStyle
        ).invoke()
    }
}

/**
 * Passes only the required arguments, so it shows the defaults: enabled, 4dp corners, centred text
 * and a transparent background.
 */
@Preview(showBackground = true)
@Composable
fun BorderButtonPreview() {
    // Wrapping in AppTheme supplies the theme that the AppTheme-based default colours, spacing and
    // text style are read from.
    AppTheme {
        BorderButton(
            text = "More",
            onClick = {},
            tag = "prev_tag",
        )
    }
}
