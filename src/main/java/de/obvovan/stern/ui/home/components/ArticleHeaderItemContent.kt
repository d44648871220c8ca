/*
 * Composes the parts of an article header: the facts line, the label and kicker block, the lead
 * media, the caption footer, and the spacer, headline, credits and other rows of the opulent
 * variant. Each function renders one part, mostly on the palette's default background. The Kicker,
 * Facts, Teaser and Spacer wrappers build a header object and invoke it with the current
 * LazyItemScope as receiver. The opulent headline and credits take a LazyListState and one key
 * from leadContentItemKeys, which graphicsLayerFade passes to AnchorFadeEffect as a graphics layer
 * block. Horizontal padding comes from horizontalPadding: compact windows use the compact padding,
 * all others the content inset.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.mediaplayer.components.FoundationMediaPlayer
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.ui.teasers.CreateDateTime
import de.selleza.analytics.data.GalleryInteraction

/*
 * The article header's item composables, called from ArticleDetailPostsHeader.kt and
 * ArticleDetailOpulentHeader.kt. The opulent items
 * call the header classes of OpulentHeaderContent.kt and OpulentHeaderSpacer.kt.
 */

private fun horizontalPadding(windowType: WindowType, dimensions: AppDimensions): Dp =
    if (windowType == WindowType.Compact) dimensions.compactHorizontalPadding else dimensions.contentHorizontalInset

/** Author and date of the article. */
@Composable
internal fun HeaderFactsLine(
    header: HeaderUiModel,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
) {
    Column(modifier) {
        // A null or blank author string draws nothing, so an article with only a date shows just
        // the date line.
        header.authorHtml?.takeIf { it.isNotBlank() }?.let {
            HtmlContainerItem(
                html = it,
                windowType = windowType,
                tag = "author",
                textAlign = textAlign,
                style = AppTheme.typography.factTypography.bodyCompactSm.copy(color = color),
            )
        }
        // Both lines use the passed color, copied into their two different text styles.
        header.displayDate?.let {
            CreateDateTime(it, AppTheme.typography.factTypography.bodyCompactXs.copy(color = color), Modifier)
        }
    }
}

/** Ad label, kicker, headline and facts of a non-opulent article. */
@Composable
fun AdLabelAndKickerContent(model: HeaderUiModel, type: WindowType, dimensions: AppDimensions) {
    // Only the horizontal inset depends on the window type; the vertical padding is always
    // space20.
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgDefault)
            .padding(horizontal = horizontalPadding(type, dimensions), vertical = dimensions.space20),
    ) {
        // Blank labels are dropped like null ones, so no empty label row is laid out.
        model.adLabels?.takeIf { it.isNotBlank() }?.let {
            SimpleTextView(text = it, tag = "adLabel", style = AppTheme.typography.factTypography.eyebrowXs)
        }
        TeaserKicker(
            text = model.kicker,
            isLive = model.isLive,
            style = AppTheme.typography.factTypography.eyebrowBase,
            color = AppTheme.sternColorsPalette.txtBrand500,
        )
        // The small spacer sits inside the let, so a missing headline leaves no extra gap above
        // the fixed space20 spacer.
        model.headline?.let {
            Spacer(Modifier.height(dimensions.space10))
            Headline(text = it, isPaidContent = model.isPaidContent, windowType = type)
        }
        Spacer(Modifier.height(dimensions.space20))
        // Called with its defaults: start alignment and the default text color.
        HeaderFactsLine(model, type)
    }
}

/** The article's lead media: image, gallery (its first image) or player. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ArticleDetailPostHeaderItem(
    header: HeaderUiModel,
    windowType: WindowType,
    dimensions: AppDimensions,
    onZoomClick: (() -> Unit)?,
    lazyListState: LazyListState,
    navigateToImageLightBox: (String, Int) -> Unit,
    onCommand: (ContentCommand) -> Unit,
    onGalleryScreenView: (String, Int, Int) -> Unit,
    onGalleryInteraction: (GalleryInteraction, Int, Int) -> Unit,
    baseUrl: String,
    viewCache: ViewCache,
    embeddedUiPlayerState: EmbeddedUiPlayerState,
    isLeadPresentation: Boolean,
    isNextSectionPaidBarrier: Boolean,
    onLeadContentClick: (() -> Unit)?,
) {
    // The media fills the row up to maxTeaserSize; on wider windows the Box's TopCenter alignment
    // centers it.
    val mediaModifier = Modifier.widthIn(max = dimensions.maxTeaserSize).fillMaxWidth()
    Box(Modifier.fillMaxWidth().background(AppTheme.sternColorsPalette.bgDefault), Alignment.TopCenter) {
        // For an image, the ratio comes from preferredRatio when it is above zero, otherwise from
        // originalRatio. It is matched within 0.01 against the supported ratios. An original ratio
        // of 1.5 gives 3x2. A ratio of 1.6 matches none, as does a null ratio, and these fall back
        // to 1x1 on compact windows or 16x9 elsewhere. Media of any other type reaches the else
        // branch and draws nothing.
        when (val media = header.mediaContent) {
            is ContentDataUiModel.Image -> AppImageView(
                data = media,
                modifier = mediaModifier,
                scale = ContentScale.FillWidth,
                ratio = ImageAspectRatio.getAspectRatioByDoubleValue(
                    media.imageReference?.preferredRatio?.takeIf { it > 0.0 } ?: media.imageReference?.originalRatio,
                ) ?: if (windowType == WindowType.Compact) ImageAspectRatio.AspectRatio.Ratio1X1 else ImageAspectRatio.AspectRatio.Ratio16X9,
                onClick = onZoomClick,
            )

            is ContentDataUiModel.ImageGallery -> if (media.images.isNotEmpty()) {
                // An empty gallery draws nothing. A click opens the lightbox at index 0 under the
                // gallery's key. In the next branch, the player counts as active only when the
                // embedded state's active key equals this media's key.
                AppImageView(
                    data = media.images,
                    index = 0,
                    modifier = mediaModifier,
                    onClick = { navigateToImageLightBox(media.key, 0) },
                )
            }

            is ContentDataUiModel.Media -> FoundationMediaPlayer(
                media = media,
                aspectRatio = ImageAspectRatio.AspectRatio.Ratio16X9,
                isActive = embeddedUiPlayerState.activeKey == media.key,
                showCredits = false,
                onPlayMediaClick = { onCommand(ContentCommand.PlayMediaClicked(it)) },
                onExternalUrlClick = { url, title -> onCommand(ContentCommand.ExternalUrlClicked(url, title)) },
                modifier = mediaModifier,
                header = header,
                isLead = isLeadPresentation,
                onClick = onLeadContentClick,
            )

            else -> Unit
        }
    }
}

/** Caption and credits of the lead image, then the teaser text. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun PostsHeaderFooter(
    isNextSectionPaidBarrier: Boolean,
    windowType: WindowType,
    caption: String?,
    alt: String?,
    dimensions: AppDimensions,
    contentHorizontalPadding: Dp,
    onLinkClick: (String, Boolean) -> Unit,
    header: HeaderUiModel,
) {
    // The caption uses the credits tag and style, and a null or blank caption is skipped.
    Column(Modifier.fillMaxWidth().background(AppTheme.sternColorsPalette.bgDefault)) {
        caption?.takeIf { it.isNotBlank() }?.let {
            SimpleTextView(
                text = it,
                tag = "credits",
                modifier = Modifier.padding(horizontal = contentHorizontalPadding, vertical = dimensions.space10),
                style = AppTheme.typography.factTypography.bodyCompactXs,
                color = AppTheme.sternColorsPalette.txtLight,
            )
        }
        // Receives the header's teaser html and brand together with the link callback.
        HeaderPart(header.teaserHtml, header.brand, windowType, dimensions, onLinkClick)
    }
}

/** The opulent article's first item: a see-through space over the background image. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun opulentHeaderBackground(headerUiModel: HeaderUiModel, windowType: WindowType) {
    // The screen height is divided as an integer, so a screen 801dp high gives a 400dp spacer.
    Spacer(Modifier.fillMaxWidth().height((LocalConfiguration.current.screenHeightDp / 2).dp))
}

/**
 * Builds the kicker content from the window type, list state and header on each call, then runs it
 * with this item scope as receiver.
 */
@Composable
fun LazyItemScope.opulentHeaderKicker(headerUiModel: HeaderUiModel, windowType: WindowType, lazyListState: LazyListState) =
    OpulentHeaderContent(windowType, lazyListState, headerUiModel)(this)

@Composable
fun opulentHeaderHeadline(headerUiModel: HeaderUiModel, windowType: WindowType, lazyListState: LazyListState, headline: String) {
    // A headline of 80 characters or more gets the Xl style; a 79-character headline still gets
    // Sc2xl. The layer uses the second entry of leadContentItemKeys.
    Headline(
        text = headline,
        isPaidContent = headerUiModel.isPaidContent,
        windowType = windowType,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding(windowType, AppTheme.dimensions))
            .graphicsLayerFade(lazyListState, leadContentItemKeys[1]),
        textAlign = TextAlign.Center,
        color = Color.White,
        style = if (headline.length >= 80) AppTheme.typography.factTypography.headlineXlWithShadow
        else AppTheme.typography.factTypography.headlineSc2xlWithShadow,
    )
}

/**
 * Same wrapping as opulentHeaderKicker, with OpulentHeaderFacts.
 */
@Composable
fun LazyItemScope.opulentHeaderFacts(headerUiModel: HeaderUiModel, windowType: WindowType, lazyListState: LazyListState) =
    OpulentHeaderFacts(windowType, lazyListState, headerUiModel)(this)

/**
 * Same wrapping again, with OpulentHeaderTeaser.
 */
@Composable
fun LazyItemScope.opulentHeaderTeaser(headerUiModel: HeaderUiModel, windowType: WindowType, lazyListState: LazyListState) =
    OpulentHeaderTeaser(windowType, lazyListState, headerUiModel)(this)

/** Spacers of the opulent header, in list order: after the headline, facts, teaser and credits. */
@Composable
fun LazyItemScope.opulentHeaderSpacer(windowConfiguration: WindowType, multiplier: Int) = when (multiplier) {
    // 0, 1 and 2 pick the kicker, facts and teaser spacers. Any other value, such as 3 or -1,
    // gives the plain OpulentHeaderSpacer.
    0 -> OpulentHeaderKickerSpacer(windowConfiguration)(this)
    1 -> OpulentHeaderFactsSpacer(windowConfiguration)(this)
    2 -> OpulentHeaderTeaserSpacer(windowConfiguration)(this)
    else -> OpulentHeaderSpacer(windowConfiguration)(this)
}

@Composable
fun opulentHeaderCredits(windowConfiguration: WindowType, credits: ContentDataUiModel.Image?, lazyListState: LazyListState) {
    // A null image or blank credits text draws nothing. Otherwise the layer uses the fifth entry
    // of leadContentItemKeys.
    credits?.credits?.takeIf { it.isNotBlank() }?.let {
        SimpleTextView(
            text = it,
            tag = "credits",
            modifier = Modifier
                .padding(horizontal = horizontalPadding(windowConfiguration, AppTheme.dimensions))
                .graphicsLayerFade(lazyListState, leadContentItemKeys[4]),
            style = AppTheme.typography.factTypography.bodyCompactXs,
            color = Color.White,
        )
    }
}

/**
 * The layer is appended after the caller's modifiers, so in the headline and credits chains it
 * wraps the already padded content. Both callers pass the same third argument, 0.
 */
private fun Modifier.graphicsLayerFade(listState: LazyListState, key: String): Modifier =
    this.then(Modifier.graphicsLayer(AnchorFadeEffect(listState, key, 0)))
