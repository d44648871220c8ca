/*
 * Builds an outlined text button on top of the caller's modifier by adding a 1 dp border, a test
 * tag and a background colour, and lets BorderButtonTextLambda draw the label. The disabled look
 * is applied in two places: in the button colours, and in the colour passed straight to the label.
 */
package app.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class BorderButtonLambda(
    val modifier: Modifier,
    val borderColor: Color,
    val shape: RoundedCornerShape,
    val testTag: String,
    val containerColor: Color,
    val contentColor: Color,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val padding: PaddingValues,
    val text: String,
    val textAlign: TextAlign,
    val textStyle: TextStyle,
)

@Composable
fun BorderButtonLambda.invoke() {
    /**
     * Inside the semantics block, this refers to the semantics receiver whose testTag is being
     * set, so the this@invoke label is needed to read the holder's testTag field.
     */
    val defaultModifier = modifier
        .border(
            width = 1.dp,
            color = borderColor,
            shape = shape,
        )
        .semantics { this.testTag = this@invoke.testTag }
        .background(containerColor)
    /**
     * When disabled, the content colour is reused with its alpha set to 0.38, not scaled by it.
     */
    val defaultColors = ButtonDefaults.textButtonColors(
        contentColor = contentColor,
        disabledContentColor = contentColor.copy(alpha = 0.38f),
    )
    /**
     * Content padding is zero, so the label's own padding is the only inner spacing. The label
     * sets its colour explicitly, so the colour is chosen here: enabled uses contentColor, and
     * disabled uses the same colour at alpha 0.38, matching the colours above.
     */
    TextButton(
        modifier = defaultModifier,
        onClick = onClick,
        enabled = enabled,
        contentPadding = PaddingValues(0.dp),
        shape = RoundedCornerShape(4.dp),
        colors = defaultColors,
        content = {
            BorderButtonTextLambda(padding, text, textAlign, textStyle, if (enabled) contentColor else contentColor.copy(alpha = 0.38f)).invoke(this)
        },
    )
}
