/*
 * Renders one text element either as a quote or as HTML text, chosen by its view type. The
 * blockquote view type sends the quote fields and the HTML to QuoteElement. Every other value goes
 * to HtmlContainerItem, where the same view type also picks the alignment.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.components.htmltext.HtmlTags
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel

@Composable
fun TeaserTextElement(
    textElement: ContentDataUiModel.TextElement,
    onExternalUrlClicked: (String, String?) -> Unit,
    windowType: WindowType,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    if (textElement.viewType == HtmlTags.Blockquote.tagName) {
        // This branch does not use enabled or onExternalUrlClicked, so they have no effect on
        // quotes.
        QuoteElement(
            title = textElement.quoteBy,
            author = textElement.quoteDescription,
            contentHtml = textElement.contentHtml,
            brand = textElement.brandIdentifier,
            windowType = windowType,
            modifier = modifier,
        )
    } else {
        // Text is selectable only while enabled is true, and link clicks go to
        // onExternalUrlClicked. "right" maps to End, so it follows the layout direction, and an
        // unknown view type such as "justify" falls back to Start.
        HtmlContainerItem(
            html = textElement.contentHtml,
            modifier = modifier,
            isSelectable = enabled,
            windowType = windowType,
            tag = "teaserTextElement",
            // The view type carries the requested alignment of the text
            textAlign = when (textElement.viewType) {
                "center" -> TextAlign.Center
                "right" -> TextAlign.End
                "left" -> TextAlign.Start
                else -> TextAlign.Start
            },
            style = AppTheme.typography.factTypography.body.copy(
                color = AppTheme.sternColorsPalette.txtDefault
            ),
            onLinkClick = onExternalUrlClicked,
            brand = textElement.brandIdentifier,
        )
    }
}
