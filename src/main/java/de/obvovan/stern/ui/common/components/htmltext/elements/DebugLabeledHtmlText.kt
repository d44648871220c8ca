/*
 * Renders annotated HTML text and overlays a small yellow-on-black tag naming the typography entry
 * that resolveTypographyLabel finds for its style, so the style in use can be read on screen.
 * Every text parameter passes straight to HtmlTextContent; only the caller's modifier goes on the
 * surrounding Box.
 */
package de.obvovan.stern.ui.common.components.htmltext.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.stern.ui.common.resolveTypographyLabel
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.PartnerBrand

@Composable
fun DebugLabeledHtmlText(
    content: AnnotatedString,
    textAlign: TextAlign,
    style: TextStyle,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    overflow: TextOverflow,
    partnerBrand: PartnerBrand?,
    dropCap: Boolean,
    modifier: Modifier = Modifier
) {
    // Resolved on every recomposition from the passed style against the theme's factTypography.
    val typographyLabel = AppTheme.typography.factTypography.resolveTypographyLabel(style)

    // Box draws its children in order, so the tag paints over the text at the box's default
    // top-start corner.
    Box(modifier = modifier.wrapContentHeight().fillMaxWidth()) {
        HtmlTextContent(
            content = content,
            textAlign = textAlign,
            style = style,
            softWrap = softWrap,
            minLines = minLines,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            overflow = overflow,
            partnerBrand = partnerBrand,
            dropCap = dropCap,
            modifier = Modifier.fillMaxWidth()
        )
        // Alpha comes after background, so only the tag text fades to 0.9 while the black pill
        // stays opaque; the font size stays 8sp whatever the content style.
        Text(
            modifier = Modifier
                .background(Color.Black, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp)
                .alpha(0.9f),
            text = typographyLabel,
            style = TextStyle(
                fontSize = 8.sp,
                fontWeight = FontWeight.Normal
            ),
            color = Color.Yellow,
            overflow = overflow,
            maxLines = 1
        )
    }
}
