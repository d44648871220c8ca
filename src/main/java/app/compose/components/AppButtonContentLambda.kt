/*
 * Renders what goes inside a button row: a small white progress spinner while loading, and
 * otherwise the label text with its padding, alignment, style and colour. The class only holds
 * these values, and the invoke extension draws them into the RowScope the button gives it.
 */
package app.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

class ButtonContentLambda(
    val loading: Boolean,
    val padding: PaddingValues,
    val text: String,
    val textAlign: TextAlign,
    val textStyle: TextStyle,
    val color: Color,
)

@Composable
fun ButtonContentLambda.invoke(scope: RowScope): Unit = with(scope) {
    /**
     * While loading, the label is not drawn at all, so text, padding, alignment, style and colour
     * have no effect until loading turns false.
     */
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(ButtonDefaults.IconSize),
            color = Color.White,
            strokeWidth = AppTheme.dimensions.space02,
        )
    } else {
        SimpleTextView(
            text = text,
            "appButton",
            modifier = Modifier.padding(padding),
            align = textAlign,
            style = textStyle,
            color = color,
        )
    }
}
