/*
 * Draws text like a plain Text composable and lays a small yellow-on-black label over its top-left
 * corner naming the typography style that was passed in. The style name is resolved from the
 * theme's fact typography. A Box then stacks the content and the label at TopStart. Content comes
 * from annotatedString when present, otherwise from text, and if both are null only the label is
 * drawn. Both content branches turn on automatic hyphenation and attach the tag through
 * setTagAndId.
 */
package de.obvovan.stern.ui.common.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.resolveTypographyLabel
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Takes the layout parameters a caller would give Text. singleLine only decides whether the text
 * stretches to full width, while wrapping is governed by maxLines and softWrap.
 */
@Composable
fun DebugLabeledText(
    singleLine: Boolean,
    style: TextStyle,
    color: Color,
    textAlign: TextAlign?,
    maxLines: Int,
    softWrap: Boolean,
    overflow: TextOverflow,
    onTextLayout: (TextLayoutResult) -> Unit,
    tag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    annotatedString: AnnotatedString? = null,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
) {
    // The name is computed from the caller's style before its hyphens setting is changed, so the
    // lookup sees that style unaltered.
    val labelText = AppTheme.typography.factTypography.resolveTypographyLabel(style)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // annotatedString wins when both are given. Only this branch forwards inlineContent,
        // because the plain String overload of Text takes no inline placeholders.
        if (annotatedString != null) {
            Text(
                color = color,
                textAlign = textAlign,
                text = annotatedString,
                maxLines = maxLines,
                softWrap = softWrap,
                overflow = overflow,
                inlineContent = inlineContent,
                onTextLayout = onTextLayout,
                style = style.copy(hyphens = Hyphens.Auto),
                modifier = Modifier
                    .setTagAndId(tag)
                    .let { if (singleLine) it.fillMaxWidth() else it }
                    .align(Alignment.TopStart),
            )
        } else if (text != null) {
            // Unlike the annotated branch, plain text is capped at maxTeaserSize wide. widthIn
            // comes before fillMaxWidth in the chain, so with singleLine the text fills only up to
            // that cap.
            Text(
                color = color,
                textAlign = textAlign,
                text = text,
                maxLines = maxLines,
                softWrap = softWrap,
                overflow = overflow,
                onTextLayout = onTextLayout,
                style = style.copy(hyphens = Hyphens.Auto),
                modifier = Modifier
                    .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                    .setTagAndId(tag)
                    .let { if (singleLine) it.fillMaxWidth() else it }
                    .align(Alignment.TopStart),
            )
        }
        // Overlay showing the name of the resolved typography style
        Text(
            text = labelText,
            color = Color.Yellow,
            overflow = overflow,
            maxLines = 1,
            style = TextStyle(fontSize = 8.sp, fontWeight = FontWeight.Normal),
            modifier = Modifier
                .align(Alignment.TopStart)
                .background(Color.Black, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp)
                .alpha(0.9f),
        )
    }
}
