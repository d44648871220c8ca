/*
 * Renders the home article body: for the OPULENT subtype with a header, a full-screen header image
 * with a scroll-driven scrim behind the teaser list; the list itself; and a fading strip under an
 * audio header item while it is on screen. Several derived states read the shared LazyListState,
 * so scrolling alone updates the scrim and the strip without new parameters.
 * OverlayImageBackground stacks the cropped image under tint and gradient layers, and isAtTop
 * supports the scrim's colour choice.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.imageLinearGradient
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.getColor
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.ui.shared.TeaserContent
import de.selleza.analytics.data.GalleryInteraction

@Composable
fun HomeScreenContent(
    showHeader: Boolean,
    subType: ArticleSubType,
    currentHeaderModel: HeaderUiModel?,
    bgColor: Color?,
    content: List<ContentDataUiModel>,
    baseUrl: String,
    viewCache: ViewCache,
    onCommand: (ContentCommand) -> Unit,
    onGalleryInteraction: (GalleryInteraction, position: Int, articlePosition: Int) -> Unit,
    onGalleryScreenView: (screenName: String, position: Int, articlePosition: Int) -> Unit,
    navigateToImageLightBox: (String, Int) -> Unit,
    embeddedUiPlayerState: EmbeddedUiPlayerState,
    lazyListState: LazyListState,
    consentOverlayFooter: String,
    windowType: WindowType,
    isCompact: Boolean,
    commentParentWidth: Set<String>? = emptySet(),
    onPostClick: ((guiId: String, isAlternativePostTypeFeedback: Boolean) -> Unit)? = { _, _ -> },
    anchorId: String? = null
) {
    val dimension = AppTheme.dimensions
    val background = bgColor ?: AppTheme.sternColorsPalette.bgDefault
    val density = LocalDensity.current
    // Converted to pixels because it is subtracted from list item offsets and sizes, which are in
    // pixels.
    val overlapSizePx = with(density) { dimension.space50.toPx() }
    // Non-null only when the header media is a Media whose video config reports audio. Otherwise
    // the lookup below finds nothing, since lazy list item keys are non-null.
    val audioPlayerKey = (currentHeaderModel?.mediaContent as? ContentDataUiModel.Media)
        ?.takeIf {
            it.videoConfig?.isAudio() == true
        }?.key
    // Keyed on the audio key and list state so the lookup is rebuilt when either changes. Inside,
    // it re-reads the visible items on every layout pass, giving null once the audio item scrolls
    // out of view.
    val firstItem by remember(audioPlayerKey, lazyListState) {
        derivedStateOf {
            lazyListState.layoutInfo.visibleItemsInfo.find { it.key == audioPlayerKey }
        }
    }
    // Rebuilt whenever the found item info or the pixel overlap changes.
    val offset by remember(overlapSizePx, firstItem) {
        derivedStateOf {
            // Item bottom edge minus the overlap, e.g. size 300px, offset 50px,
            // overlapSizePx 60px gives 50 + 300 - 60 = 290px. 0 when the audio item is not
            // visible.
            firstItem?.let { (it.offset + it.size).toFloat() - overlapSizePx } ?: 0f
        }
    }
    // True only while the list rests at its very top; any scroll in progress, even at index 0
    // offset 0, switches the scrim to the gradient.
    val isAtTop by remember {
        derivedStateOf { lazyListState.isAtTop() && lazyListState.isScrollInProgress.not() }
    }
    // Passed as the list's muted flag. It is false for OPULENT or when showHeader is set.
    // Otherwise an Image header always counts. A Media header counts with credits, a non-blank
    // description or a non-blank teaser. No media counts only with a teaser. For example, a Media
    // header with null credits, a blank description and teaser "Hi" gives true.
    val hasDescription =
        subType != ArticleSubType.OPULENT && showHeader.not() && when (val media = currentHeaderModel?.mediaContent) {
            is ContentDataUiModel.Image -> true
            is ContentDataUiModel.Media ->
                media.credits != null
                        || media.descriptionHtml.isNotBlank()
                        || currentHeaderModel.teaserHtml.isNullOrBlank().not()
            null -> currentHeaderModel?.teaserHtml.isNullOrBlank().not()
            else -> false
        }

    // Children draw in order: backdrop and scrim first, then the list, then the fade strip on top.
    Box {
        // Other subtypes, or a missing header, get no backdrop and the list draws directly on the
        // parent.
        if (subType == ArticleSubType.OPULENT && currentHeaderModel != null) {
            OverlayImageBackground(headerModel = currentHeaderModel)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Moves the scrim up by the first visible item's scroll offset, so a 120px
                        // scroll shifts it 120px. The value restarts whenever another item becomes
                        // first visible.
                        translationY = -lazyListState.firstVisibleItemScrollOffset.toFloat()
                    }
                    .background(
                        if (isAtTop) SolidColor(AppTheme.sternColorsPalette.bgDefault)
                        else Brush.imageLinearGradient(
                            colorStops = arrayOf(
                                0f to Color.Black.copy(alpha = 0.6f),
                                1f to Color.Black.copy(alpha = 0.10f)
                            ),
                            angle = 90f
                        )
                    )
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Autoplay follows isCompact, and muting follows hasDescription.
            TeaserContent(
                content = content,
                baseUrl = baseUrl,
                viewCache = viewCache,
                onCommand = onCommand,
                navigateToImageLightBox = navigateToImageLightBox,
                lazyListState = lazyListState,
                consentOverlayFooter = consentOverlayFooter,
                windowType = windowType,
                embeddedUiPlayerState = embeddedUiPlayerState,
                autoPlay = isCompact,
                onGalleryInteraction = onGalleryInteraction,
                onGalleryScreenView = onGalleryScreenView,
                muted = hasDescription,
                onListScroll = ArticleHeaderItems(currentHeaderModel, subType, windowType, showHeader, content, onGalleryInteraction, onGalleryScreenView, baseUrl, viewCache, dimension, embeddedUiPlayerState, lazyListState, onCommand, navigateToImageLightBox),
            )

            // Drawn only while the audio item is visible and its bottom edge lies more than
            // space50 below the list's start. The strip is space50 tall and starts at bottom minus
            // space50, so it ends at the item's bottom edge. For example, an item at offset 50
            // with size 300 and a 60px overlap gives a strip from 290px to 350px.
            if (offset > 0f) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimension.space50)
                        .graphicsLayer { translationY = offset }
                        .background(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to background,
                                    1f to Color.Transparent
                                )
                            )
                        )
                )
            }
        }
    }
}

/**
 * Draws nothing unless the header media is an Image. Every layer reuses the caller's modifier, so
 * all of them fill the same area.
 */
@Composable
fun OverlayImageBackground(
    headerModel: HeaderUiModel,
    modifier: Modifier = Modifier) {
    val layoutOrientation = getAppWindowSize()
    // A square window counts as portrait and gets the 3:4 ratio.
    val landscape = layoutOrientation.widthSize > layoutOrientation.heightSize
    val mediaContent = headerModel.mediaContent
    if (mediaContent is ContentDataUiModel.Image) {
        val imageModifier = modifier
                .fillMaxSize()
        val backgroundColor = getColor(mediaContent.backgroundColor)
        AppImageView(
            data = mediaContent,
            modifier = imageModifier,
            scale = ContentScale.Crop,
            ratio = if (landscape) ImageAspectRatio.AspectRatio.Ratio4X3
            else ImageAspectRatio.AspectRatio.Ratio3X4
        )
        // Dims the whole image by 20% black before the colour gradients are laid over it.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = .2f))
        )
        // Fades from the image's background colour at one end to clear by 30% along the 270 degree
        // axis.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    brush = Brush.imageLinearGradient(
                        colorStops = arrayOf(
                            0f to backgroundColor,
                            0.3f to Color.Transparent,
                        ),
                        angle = 270f
                    )
                )
        )
        // Uses the same axis as the previous layer but fills the opposite end from 44% onward,
        // leaving the band between 30% and 44% untinted by either.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    brush = Brush.imageLinearGradient(
                        colorStops = arrayOf(
                            0.44f to Color.Transparent,
                            1f to backgroundColor,
                        ),
                        angle = 270f
                    )
                )
        )
        // Adds a half-alpha wash of the background colour, clear from 70% onward.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    brush = Brush.imageLinearGradient(
                        colorStops = arrayOf(
                            0.2f to backgroundColor.copy(.5f),
                            0.7f to Color.Transparent,
                        ),
                        angle = 390f
                    )
                )
        )
    }
}

/** True while the list shows its first item with no scroll offset. */
internal fun LazyListState.isAtTop(): Boolean = firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0
