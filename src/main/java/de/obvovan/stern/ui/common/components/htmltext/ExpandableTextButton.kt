/*
 * Draws a white headline-styled text label as a tap target, with no ripple, a rounded clip and
 * horizontal padding, faded by an alpha supplied from outside.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The click is wired to !enabled, so passing true makes the label ignore taps;
 * ExpandableTextLayout passes its expanded flag here.
 */
@Composable
fun ExpandableTextButton(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    endPadding: Dp,
    alphaState: State<Float>,
    text: String
) {
    SimpleTextView(
        text = text,
        tag = "endTextButton",
        color = Color.White,
        style = AppTheme.typography.factTypography.headlineBase,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !enabled,
                role = Role.Button,
                onClick = onClick
            )
            .padding(
                horizontal = endPadding,
                vertical = 0.dp
            )
            .graphicsLayer {
                // Reading the state inside the layer block defers the read to the draw phase, so
                // alpha changes redraw the layer without recomposing or remeasuring the text.
                val value = alphaState.value
                alpha = value
            }
    )
}
