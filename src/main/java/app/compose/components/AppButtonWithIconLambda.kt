/*
 * Draws a label and then a trailing icon inside a button row, with both in the same colour. The
 * class holds the values, and invoke adds the two children in order, so the icon always comes
 * after the text in the row.
 */
package app.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.text.SimpleTextView

class ButtonTextWithIconLambda(
    val padding: PaddingValues,
    val text: String,
    val textAlign: TextAlign,
    val textStyle: TextStyle,
    val color: Color,
    val icon: Painter,
)

@Composable
fun ButtonTextWithIconLambda.invoke(scope: RowScope): Unit = with(scope) {
    val defaultModifier = Modifier.padding(padding)
    SimpleTextView(
        text = text,
        "borderButton",
        modifier = defaultModifier,
        align = textAlign,
        style = textStyle,
        color = color,
    )
    /**
     * The icon has no content description, so accessibility services skip it, and it keeps 4 dp
     * from the text.
     */
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.padding(start = 4.dp),
        tint = color,
    )
}
