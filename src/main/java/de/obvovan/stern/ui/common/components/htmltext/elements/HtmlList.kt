/*
 * Renders parsed HTML list and paragraph elements inside an HtmlElementsScope as Compose UI. OlUl
 * lays out an element's children in a spaced column and hands each child to renderListItem.
 * renderListItem picks a brand colour palette, provides it through LocalSternColorsPalette and
 * delegates drawing to DeferredComposable. renderParagraph instead serialises an element back to
 * HTML and passes it to HtmlText at full width.
 */
package de.obvovan.stern.ui.common.components.htmltext.elements

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.core.DeferredComposable
import de.obvovan.stern.ui.common.components.htmltext.HtmlElementsScope
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.PartnerBrand
import org.jsoup.nodes.Element

/**
 * Only the element's child elements become items, because children() skips text nodes that sit
 * directly inside the list element; with numbered true, the third child gets index 3.
 */
@Composable
fun HtmlElementsScope.OlUl(
    spaced: Boolean,
    element: Element,
    numbered: Boolean,
    style: TextStyle,
    windowType: WindowType,
    onLinkClick: ((String, String) -> Unit)?,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    partnerBrand: PartnerBrand? = null
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.space15)
    ) {
        // The leading spacer appears only when spaced is true: Compact windows get space25 and
        // every other window type gets space30, and the Column still adds its space15 gap after
        // it.
        if (spaced) Spacer(
            modifier = Modifier.height(
                if (windowType == WindowType.Compact) AppTheme.dimensions.space25
                else AppTheme.dimensions.space30
            )
        )
        // Ordered lists number their items starting at 1, unordered ones pass no index
        element.children().forEachIndexed { index, it ->
            renderListItem(
                element = it,
                style = style,
                index = if (numbered) (index + 1) else null,
                overflow = overflow,
                partnerBrand = partnerBrand,
                onLinkClick = onLinkClick
            )
        }
    }
}

/**
 * darkTheme defaults to the system setting, and OlUl never passes it, so list items rendered
 * through OlUl always follow the system theme.
 */
@Composable
fun HtmlElementsScope.renderListItem(
    element: Element,
    style: TextStyle,
    index: Int? = null,
    overflow: TextOverflow,
    partnerBrand: PartnerBrand?,
    onLinkClick: ((String, String) -> Unit)?,
    darkTheme: Boolean = isSystemInDarkTheme()
) {
    // Geo and Geolino share the geo palette, while a null brand or any other brand falls back to
    // the stern palette.
    val colorsPalette = when (partnerBrand) {
        PartnerBrand.Geo -> ColorPalettes.geo(darkTheme)
        PartnerBrand.Geolino -> ColorPalettes.geo(darkTheme)
        PartnerBrand.Capital -> ColorPalettes.capital(darkTheme)
        else -> ColorPalettes.stern(darkTheme)
    }
    // The palette is provided only to the DeferredComposable subtree, so only colours read from
    // LocalSternColorsPalette inside this item use the chosen brand.
    CompositionLocalProvider(
        LocalSternColorsPalette provides colorsPalette
    ) {
        DeferredComposable(
            element = element,
            overflow = overflow,
            textStyle = style,
            onLinkClick = onLinkClick,
            index = index
        )
    }
}

@Composable
fun HtmlElementsScope.renderParagraph(
    element: Element,
    modifier: Modifier = Modifier,
    tag: String = "htmlTextView",
    overflow: TextOverflow,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle,
    maxLines: Int = Int.MAX_VALUE,
    onLinkClick: ((String, String) -> Unit)?
) {
    // element.toString() yields the element's outer HTML including its own tags, and tag is used
    // both with setTagAndId and as the accessibility contentDescription, defaulting to
    // htmlTextView.
    HtmlText(
        text = element.toString(),
        modifier = modifier
            .fillMaxWidth()
            .setTagAndId(tag)
            .semantics { contentDescription = tag },
        textAlign = textAlign,
        textStyle = style,
        maxLines = maxLines,
        onLinkClick = onLinkClick,
        overflow = overflow,
        spanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
    )
}
