/*
 * Draws the single padded label of a bordered button inside the button's row, passing the literal
 * "borderButton" as SimpleTextView's second argument.
 */
package app.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.components.text.SimpleTextView

class BorderButtonTextLambda(
    val padding: PaddingValues,
    val text: String,
    val textAlign: TextAlign,
    val textStyle: TextStyle,
    val color: Color,
)

@Composable
fun BorderButtonTextLambda.invoke(scope: RowScope): Unit = with(scope) {
    /**
     * The padding sits on the text itself, so it adds to any content padding of the enclosing
     * button; BorderButtonLambda sets that padding to zero.
     */
    SimpleTextView(
        text = text,
        "borderButton",
        modifier = Modifier.padding(padding),
        align = textAlign,
        style = textStyle,
        color = color,
    )
}
