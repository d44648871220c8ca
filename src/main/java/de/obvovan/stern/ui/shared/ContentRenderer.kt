package de.obvovan.stern.ui.shared

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Ref

/**
 * The drop-cap text measurer of DropCapLayoutLambda: lays out [text] in [style] and writes into
 * [splitIndex] the offset where the lines that start above [dropCapHeight] (beside the drop cap) end.
 */
class ContentRenderer(
    val text: AnnotatedString,
    val style: TextStyle,
    val dropCapHeight: Int,
    val splitIndex: Ref.IntRef,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BasicText(text, style = style, onTextLayout = { result ->
            var last = -1
            for (line in 0 until result.lineCount) {
                if (result.getLineTop(line) < dropCapHeight) last = line
            }
            if (last >= 0) splitIndex.element = result.getLineEnd(last)
        })
    }
}
