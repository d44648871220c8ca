/*
 * Draws a quote teaser. QuoteElement picks a horizontal padding from the window type and a colour
 * palette from the brand, provides that palette to everything composed beneath it, and passes all
 * inputs to the shared teaser footer content. QuoteTextItem builds the attribution line from an
 * optional title and author, each in its own colour, and draws nothing when both are missing.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.home.components.TeaserFooterContent

@Composable
fun QuoteElement(
    title: String?,
    author: String?,
    contentHtml: String,
    brand: PartnerBrand?,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    darkTheme: Boolean = isSystemInDarkTheme()
) {
    // Compact windows get the compact padding, and every other window type gets the wider content
    // inset.
    val horizontalPadding = if (windowType == WindowType.Compact) {
        AppTheme.dimensions.compactHorizontalPadding
    } else {
        AppTheme.dimensions.contentHorizontalInset
    }
    // Geo and Geolino share one palette, Capital has its own, and any other brand, including null,
    // falls back to stern; for example, a null brand with darkTheme true yields
    // ColorPalettes.stern(true).
    val palette = when (brand) {
        PartnerBrand.Geo, PartnerBrand.Geolino -> ColorPalettes.geo(darkTheme)
        PartnerBrand.Capital -> ColorPalettes.capital(darkTheme)
        else -> ColorPalettes.stern(darkTheme)
    }

    // Inside this block, reads of the stern colour palette resolve to the brand palette instead of
    // the surrounding one.
    CompositionLocalProvider(LocalSternColorsPalette provides palette) {
        TeaserFooterContent(brand, darkTheme, windowType, modifier, horizontalPadding, contentHtml, title, author)(currentComposer, 0)
    }
}

/**
 * Both branches produce Unit; when title and author are both null or empty, nothing is composed.
 */
@Composable
fun QuoteTextItem(title: String?, author: String?, modifier: Modifier) =
    if (!title.isNullOrEmpty() || !author.isNullOrEmpty()) {
        val annotated = buildAnnotatedString {
            if (!title.isNullOrEmpty()) {
                withStyle(
                    AppTheme.typography.factTypography.bodyCompactSmSpan.copy(
                        color = AppTheme.sternColorsPalette.txtBrand500Variant
                    )
                ) { append(title) }
                // The space is appended even without an author, so a title-only line ends with a
                // trailing space.
                append(" ")
            }
            if (!author.isNullOrEmpty()) {
                withStyle(
                    AppTheme.typography.factTypography.bodyCompactSmSpan.copy(
                        color = AppTheme.sternColorsPalette.txtDefault
                    )
                ) { append(author) }
            }
        }
        SimpleTextView(annotated, modifier = modifier, tag = "textQuoteBy")
    } else {
        // Nothing to show without a title or an author
    }
