/*
 * Measures an expandable text block and its toggle button through subcomposition. The button is
 * composed and measured first at the incoming constraints, and its width decides how wide the text
 * may be. The text is then composed and measured against that narrower limit. The resulting layout
 * is as wide as the incoming maximum and as tall as the text, and SuffixPlacementLayout positions
 * both placeables. The class is itself the measure lambda, and its fields are fixed at
 * construction, so new values reach measurement only through a new instance or through the State
 * objects it holds.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Suppress("LongParameterList")
class ExpandableTextLayout(
    private val alignEnd: Boolean,
    private val buttonSpacing: Dp,
    private val expanded: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val onToggle: () -> Unit,
    private val alphaState: State<Float>,
    private val buttonText: String,
    private val boxScope: BoxScope,
    private val scrollState: ScrollState,
    private val expandedState: MutableState<Boolean>,
    private val contentText: String,
    private val endText: String,
    private val textStyle: TextStyle,
    private val content: @Composable () -> Unit,
    private val textColor: Color?,
    private val heightState: State<Dp>,
    private val measuredHeightState: MutableState<Dp>,
    private val buttonTextStyle: TextStyle
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(
        measureScope: SubcomposeMeasureScope,
        constraints: Constraints
    ): MeasureResult {
        // The slot keys "button" and "text" must stay distinct and stable so each child keeps its
        // composition between passes; first() throws if the button emits no layout node.
        val button = measureScope
            .subcompose("button") {
                // ExpandableTextButton is clickable only when enabled is false, so passing
                // expanded makes the button tappable only while the text is collapsed.
                ExpandableTextButton(
                    enabled = expanded,
                    interactionSource = interactionSource,
                    onClick = onToggle,
                    endPadding = buttonSpacing,
                    alphaState = alphaState,
                    text = buttonText
                )
            }
            .first()
            .measure(constraints)

        // Width left for the text: beside the button when aligned to the end, else the full width
        val buttonWidth: Int
        // Example at density 2: with maxWidth 1000px, a 200px button and buttonSpacing 8dp, the
        // text gets 800 - 16 = 784px; without alignEnd it gets 1000 - 24 = 976px from the fixed
        // 12dp gap, and toInt drops any fractional pixel.
        val buttonStart = if (alignEnd) {
            buttonWidth = constraints.maxWidth - button.width
            with(measureScope) { buttonSpacing.toPx() }
        } else {
            buttonWidth = constraints.maxWidth
            with(measureScope) { 12.dp.toPx() }
        }

        val text = measureScope
            .subcompose("text") {
                ExpandableTextContent(
                    boxScope = boxScope,
                    scrollState = scrollState,
                    expandedState = expandedState,
                    contentText = contentText,
                    endText = endText,
                    textStyle = textStyle,
                    content = content,
                    textColor = textColor,
                    expanded = expanded,
                    alignEnd = alignEnd,
                    interactionSource = interactionSource,
                    onToggle = onToggle,
                    heightState = heightState,
                    measuredHeightState = measuredHeightState,
                    buttonTextStyle = buttonTextStyle
                )
            }
            .first()
            .measure(
                constraints.copy(
                    maxWidth = buttonWidth - buttonStart.toInt()
                )
            )

        // The height comes from the text alone, capped at maxHeight (a 300px text with maxHeight
        // 250px gives 250px); the button's height is not counted.
        return measureScope.layout(constraints.maxWidth, minOf(text.height, constraints.maxHeight)) {
            SuffixPlacementLayout(
                constraints = constraints,
                text = text,
                alignEnd = alignEnd,
                buttonSpacing = buttonSpacing,
                button = button
            ).invoke(this)
        }
    }
}
