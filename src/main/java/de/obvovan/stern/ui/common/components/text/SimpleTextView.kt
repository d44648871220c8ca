/*
 * Shows text in one of two ways, with one overload for AnnotatedString and one for String. When
 * the localShowTypographyLabels flag is on and the text is not blank, every argument goes to
 * DebugLabeledText. Otherwise a Material3 Text is drawn with the tag applied through setTagAndId,
 * optional full width and automatic hyphenation.
 */
package de.obvovan.stern.ui.common.components.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import de.obvovan.stern.ui.common.localShowTypographyLabels
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The AnnotatedString overload passes inlineContent to both branches, and unlike the String
 * overload it sets no maximum width.
 */
@Composable
fun SimpleTextView(
    text: AnnotatedString,
    tag: String,
    modifier: Modifier = Modifier,
    align: TextAlign? = TextAlign.Start,
    style: TextStyle = AppTheme.typography.defaultTextStyle,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    fillWidth: Boolean = true,
    onTextLayout: ((TextLayoutResult) -> Unit)? = {},
) {
    // Blank or whitespace-only text skips the debug label even when the flag is on. Such text then
    // takes the plain Text branch.
    if (localShowTypographyLabels.current.value && !text.isBlank()) {
        // The modifier is passed on as it is and fillWidth is not passed at all. singleLine is
        // derived from maxLines, so maxLines = 1 gives true and any other value gives false.
        DebugLabeledText(
            annotatedString = text,
            inlineContent = inlineContent,
            tag = tag,
            modifier = modifier,
            style = style,
            color = color,
            textAlign = align,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            softWrap = softWrap,
            overflow = overflow,
            onTextLayout = onTextLayout ?: {},
        )
    } else {
        // Hyphens.Auto overrides whatever hyphenation the caller's style set. A null onTextLayout
        // is replaced by an empty lambda.
        Text(
            text = text,
            modifier = modifier.setTagAndId(tag).let { if (fillWidth) it.fillMaxWidth() else it },
            style = style.copy(hyphens = Hyphens.Auto),
            color = color,
            textAlign = align,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            inlineContent = inlineContent,
            onTextLayout = onTextLayout ?: {},
        )
    }
}

/**
 * The String overload has no inlineContent, so inline placeholders cannot be used through it.
 */
@Composable
fun SimpleTextView(
    text: String,
    tag: String,
    modifier: Modifier = Modifier,
    align: TextAlign? = TextAlign.Start,
    style: TextStyle = AppTheme.typography.defaultTextStyle,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    fillWidth: Boolean = true,
    onTextLayout: ((TextLayoutResult) -> Unit)? = {},
) {
    if (localShowTypographyLabels.current.value && !text.isBlank()) {
        DebugLabeledText(
            text = text,
            tag = tag,
            modifier = modifier,
            style = style,
            color = color,
            textAlign = align,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            softWrap = softWrap,
            overflow = overflow,
            onTextLayout = onTextLayout ?: {},
        )
    } else {
        // widthIn comes before fillMaxWidth, so the width is capped first. fillMaxWidth then fills
        // at most AppTheme.dimensions.maxTeaserSize. onTextLayout is passed on as given, including
        // null.
        Text(
            text = text,
            modifier = modifier
                .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                .setTagAndId(tag)
                .let { if (fillWidth) it.fillMaxWidth() else it },
            style = style.copy(hyphens = Hyphens.Auto),
            color = color,
            textAlign = align,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}
