/*
 * Adds the article header section to a lazy list and gives the kicker its brand colors.
 * articleDetailPostHeader adds up to three items, in this order: the kicker, the media item and a
 * caption footer. Each item is present or absent depending on the header's media content and text.
 * AdLabelAndKicker turns the partner brand into a color palette and provides it to the kicker
 * content through LocalSternColorsPalette. HeaderPart draws the teaser HTML between spacers sized
 * for the window type, on the palette's default background.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.theme.tokens.SternColorsPalette
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.currentWindowType
import de.obvovan.stern.ui.common.window.pick
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.shared.ContentCommand
import de.selleza.analytics.data.GalleryInteraction

@Composable
fun AdLabelAndKicker(
    model: HeaderUiModel,
    type: WindowType,
    dimensions: AppDimensions,
    isDarkTheme: Boolean = isSystemInDarkTheme()
) {
    // A missing brand falls back to the stern palette, as SternPlus does, and Geolino reuses the
    // geo palette; each builder receives isDarkTheme, which by default follows the system setting.
    val palette: SternColorsPalette = when (model.brand) {
        PartnerBrand.Crime -> ColorPalettes.crime(isDarkTheme)
        PartnerBrand.Geo -> ColorPalettes.geo(isDarkTheme)
        PartnerBrand.Capital -> ColorPalettes.capital(isDarkTheme)
        PartnerBrand.SternPlus -> ColorPalettes.stern(isDarkTheme)
        PartnerBrand.Geolino -> ColorPalettes.geo(isDarkTheme)
        null -> ColorPalettes.stern(isDarkTheme)
    }
    // AdLabelAndKickerContent and everything it composes read this palette through
    // LocalSternColorsPalette instead of receiving it as a parameter.
    CompositionLocalProvider(
        LocalSternColorsPalette provides palette,
    ) {
        AdLabelAndKickerContent(model, type, dimensions)
    }
}

/**
 * As a LazyListScope extension, this only declares items, so it must be called inside a lazy
 * list's content block; the kicker and footer keys are derived from header.key and must stay
 * unique within that list.
 */
fun LazyListScope.articleDetailPostHeader(
    onGalleryInteraction: (GalleryInteraction, Int, Int) -> Unit,
    onGalleryScreenView: ((String, Int, Int) -> Unit),
    header: HeaderUiModel,
    baseUrl: String,
    viewCache: ViewCache,
    isNextSectionPaidBarrier: Boolean,
    windowType: WindowType,
    dimensions: AppDimensions,
    embeddedUiPlayerState: EmbeddedUiPlayerState,
    lazyListState: LazyListState,
    onZoomClick: (() -> Unit)?,
    onCommand: (ContentCommand) -> Unit,
    navigateToImageLightBox: (String, Int) -> Unit,
    onLeadContentClick: (() -> Unit)? = null,
    isLeadPresentation: Boolean = true
) {
    // A lead audio item is shown without the kicker
    val shouldShowKicker = !isLeadPresentation ||
        (header.mediaContent as? ContentDataUiModel.Media)?.videoConfig?.isAudio() != true
    // When isLeadPresentation is false the kicker is always added; when it is true, the kicker is
    // dropped only if mediaContent is Media whose videoConfig reports audio, so null media or a
    // null config keeps it.
    if (shouldShowKicker) {
        item(
            key = "${header.key}_kicker",
            content = { AdLabelAndKicker(header, windowType, dimensions) },
        )
    }

    val mediaContent = header.mediaContent
    // The media item's key comes from the media model itself, so replacing the media gives the
    // item a new identity in the list.
    if (mediaContent != null) {
        item(
            key = mediaContent.key,
            content = {
                ArticleDetailPostHeaderItem(
                    header = header,
                    windowType = windowType,
                    dimensions = dimensions,
                    onZoomClick = onZoomClick,
                    lazyListState = lazyListState,
                    navigateToImageLightBox = navigateToImageLightBox,
                    onCommand = onCommand,
                    onGalleryScreenView = onGalleryScreenView,
                    onGalleryInteraction = onGalleryInteraction,
                    baseUrl = baseUrl,
                    viewCache = viewCache,
                    embeddedUiPlayerState = embeddedUiPlayerState,
                    isLeadPresentation = isLeadPresentation,
                    isNextSectionPaidBarrier = isNextSectionPaidBarrier,
                    onLeadContentClick = onLeadContentClick,
                )
            },
        )
    }
    // Only headers without media or with image media get a footer; any other ContentDataUiModel
    // subtype ends the function here.
    if (header.mediaContent == null || header.mediaContent is ContentDataUiModel.Image) {
        val caption = (header.mediaContent as? ContentDataUiModel.Image)?.credits
        val alt = (header.mediaContent as? ContentDataUiModel.Image)?.descriptionHtml
        // Every clicked link becomes ExternalUrlClicked with its URL, whatever the Boolean
        // argument is.
        val onLinkClick: (String, Boolean) -> Unit = { url, isExternal ->
            onCommand(ContentCommand.ExternalUrlClicked(url))
        }
        // Compact windows use compactHorizontalPadding; every other window type uses
        // contentHorizontalInset.
        val contentHorizontalPadding =
            if (windowType == WindowType.Compact) dimensions.compactHorizontalPadding else dimensions.contentHorizontalInset
        // Example: an image with null credits and null descriptionHtml and a blank teaser gives
        // false here, while any one of those being present gives true.
        val isThereImageInfo = (caption != null || alt != null || !header.teaserHtml.isNullOrBlank())
        val isCredit = !isThereImageInfo
        // Returning here skips only the footer item, because it is the last thing this function
        // adds.
        if (isCredit) return
        item(
            key = "${header.key}_footer",
            content = {
                PostsHeaderFooter(
                    isNextSectionPaidBarrier,
                    windowType,
                    caption,
                    alt,
                    dimensions,
                    contentHorizontalPadding,
                    onLinkClick,
                    header,
                )
            },
        )
    }
}

/**
 * Lays out a full-width column on the palette's default background. The teaser block and its
 * leading spacer appear only for non-blank teaserHtml, and a trailing spacer is always added.
 */
@Composable
internal fun HeaderPart(
    teaserHtml: String?,
    brand: PartnerBrand?,
    windowType: WindowType,
    dimensions: AppDimensions,
    onLinkClick: (String, Boolean) -> Unit,
) {
    val contentHorizontalPadding =
        if (windowType == WindowType.Compact) dimensions.compactHorizontalPadding else dimensions.contentHorizontalInset
    val bgColor = AppTheme.sternColorsPalette.bgDefault

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (!teaserHtml.isNullOrBlank()) {
            // The spacer height is one of space50, space60 or space80, chosen by
            // currentWindowType() and not by the windowType parameter.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(currentWindowType().pick(dimensions.space50, dimensions.space60, dimensions.space80)),
            )

            val teaserStyle =
                AppTheme.typography.factTypography.bodyMdMediumOrBodyXlMedium.copy(color = AppTheme.sternColorsPalette.txtDefault)
            // The teaser is capped at maxTeaserSize and centered in the column. Its links are
            // forwarded with true as the Boolean, and the HTML's own second argument is dropped.
            HtmlContainerItem(
                html = teaserHtml,
                windowType = windowType,
                modifier =
                Modifier
                    .widthIn(max = dimensions.maxTeaserSize)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = contentHorizontalPadding, vertical = 0.dp),
                tag = "textview",
                style = teaserStyle,
                onLinkClick = { href, _ -> onLinkClick(href, true) },
                brand = brand,
            )
        }

        // Added even for a blank teaser, so the header part always takes at least this spacer's
        // height.
        Spacer(
            Modifier
                .height(currentWindowType().pick(dimensions.space25, dimensions.space30, dimensions.space40))
                .fillMaxWidth(),
        )
    }
}
