/*
 * Draws one line of list text through the String overload of SimpleTextView. Longer text is cut
 * off with an ellipsis.
 */
package de.obvovan.stern.ui.common.components.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The modifier fills the width and sets a semantics testTag equal to tag, without merging
 * descendants. This comes on top of whatever SimpleTextView does with the same tag.
 */
@Composable
fun TextListItem(
    text: String,
    tag: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.defaultTextStyle,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
) = SimpleTextView(
    modifier = modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = false) { this.testTag = tag },
    text = text,
    tag = tag,
    style = style,
    color = color,
    maxLines = 1,
    overflow = TextOverflow.Ellipsis,
)
