/*
 * Renders a headline through SimpleTextView and, for paid content, puts an inline stern+ icon
 * before the text. The annotated string and the inline content map are built together: the string
 * holds a placeholder under PAID_TOKEN, and the map supplies the composable that is drawn in that
 * placeholder's place.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType

/**
 * Key that ties the placeholder in the annotated string to its entry in the inline content map;
 * both sides must use this same key or the icon is not drawn.
 */
private const val PAID_TOKEN = "paidToken"

/**
 * A headline; paid content gets the stern+ token in front of the text. The window type is part of
 * the signature only.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun Headline(
    text: String,
    isPaidContent: Boolean,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
    style: TextStyle = AppTheme.typography.factTypography.headlineBase,
    maxLines: Int = Int.MAX_VALUE,
) {
    val annotated = buildAnnotatedString {
        if (isPaidContent) {
            // The "+" is the alternate text of the placeholder, standing for the icon wherever the
            // inline content itself is not drawn.
            appendInlineContent(PAID_TOKEN, "+")
            // The space keeps the headline text from touching the icon.
            append(" ")
        }
        append(text)
    }
    val inlineContent = if (isPaidContent) {
        mapOf(
            PAID_TOKEN to InlineTextContent(Placeholder(1.em, 1.em, PlaceholderVerticalAlign.TextCenter)) {
                // Color.Unspecified applies no tint, so the drawable keeps its own colours; the
                // icon has no content description, so it is not announced on its own.
                Icon(painterResource(R.drawable.ic_stern_plus), contentDescription = null, tint = Color.Unspecified)
            },
        )
    } else {
        // Free content has no placeholder in the string, so no inline content is needed.
        emptyMap()
    }
    SimpleTextView(
        text = annotated,
        tag = "headline",
        modifier = modifier,
        align = textAlign,
        style = style,
        color = color,
        maxLines = maxLines,
        overflow = overflow,
        inlineContent = inlineContent,
    )
}
