/*
 * Renders an AnnotatedString with BasicText, forwarding its style and line options as given and
 * relaying layout results to the caller through a remembered callback.
 */
package de.obvovan.stern.ui.common.components.text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * With the defaults, text wraps freely with no line cap, overflow is clipped, and a minLines of 1
 * adds no forced height.
 */
@Composable
fun LinkableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Stable layout callback, recreated only when onTextLayout changes
    val layoutCallback = remember(onTextLayout) {
        { result: TextLayoutResult -> onTextLayout(result) }
    }
    // The wrapper only forwards each TextLayoutResult to onTextLayout, so the caller receives
    // exactly what BasicText measured.
    BasicText(
        text = text,
        modifier = modifier,
        style = style,
        onTextLayout = layoutCallback,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
    )
}
