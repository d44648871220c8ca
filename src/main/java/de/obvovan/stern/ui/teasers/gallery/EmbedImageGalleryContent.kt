/*
 * Lays out an embedded image gallery inside a width-constrained scope: an optional headline, a
 * fixed-height box holding a card stack with two overlays, then a page indicator or spacer, then a
 * caption container. The shared pagerState ties these pieces together. The card stack pages
 * through it, the page counter and indicator read its currentPage, and a launched effect is given
 * it together with targetPage. The caption container gets an overlay height computed from the
 * image carrying the most text. Callbacks are wrapped in remembered handler objects keyed on their
 * inputs, so they are rebuilt only when those inputs change.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageGalleryIndicator
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.DeferredAction
import kotlin.jvm.internal.Ref

/**
 * Holds every input as a constructor field so the EmbedList composable needs no parameters; images
 * must be non-empty, because the text measurement below takes a maximum over them.
 */
class EmbedImageGalleryContent(
    private val dimensions: AppDimensions,
    private val windowType: WindowType,
    private val images: List<ContentDataUiModel.Image>,
    private val density: Density,
    private val onGalleryClick: () -> Unit,
    private val pagerState: PagerState,
    private val targetPage: Int?,
    private val headline: String?,
    private val partnerBrand: PartnerBrand,
    private val listState: LazyListState,
    private val listContent: @Composable () -> Unit,
    private val onImageSelected: (Int) -> Unit,
    private val itemContent: (ContentDataUiModel.Image, Int, Int) -> Unit,
) {

    /**
     * Declared as an extension on BoxWithConstraintsScope so the enclosing maxWidth is available
     * for sizing the compact card stack.
     */
    @Composable
    fun BoxWithConstraintsScope.EmbedList() {
        val phoneWidth = maxWidth
        val phoneMargins = (dimensions.contentHorizontalInset * 2)

        // Compact windows use the available width minus the side insets, the others a fixed height
        val cardStackHeight: Dp = when (windowType) {
            // Insets apply on both sides, so the horizontal inset is doubled; for example, a 360dp
            // width with a 16dp inset gives a 328dp stack height.
            WindowType.Compact -> phoneWidth - phoneMargins
            WindowType.Expanded -> MaxWidth
            else -> MaxHeight
        }
        // Picks the image whose headline plus HTML description is longest, counting a null
        // headline as zero characters; remember keyed on images redoes this only when the list
        // changes, and maxBy throws on an empty list.
        val mostContentEntry = remember(images) { images.maxBy { it.headline.orEmpty().length + it.descriptionHtml.length } }
        // Uses the window container width in pixels, converted to dp with the supplied density,
        // rather than the box's maxWidth.
        val stackOffset = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }
        // Computes the overlay height from the longest entry's headline and description with lines
        // = 9 and the two body styles, at a width of the container minus both side insets; the
        // result is passed only to GalleryCaptionContainer at the end.
        val overlayHeight = rememberHeightForTotalLines(
            style = AppTheme.typography.factTypography.bodyCompactSmMedium,
            firstLine = mostContentEntry.headline,
            secondLine = mostContentEntry.descriptionHtml,
            linesAfter = AppTheme.typography.factTypography.bodyCompactSm,
            lines = 9,
            constraints = stackOffset - (dimensions.contentHorizontalInset * 2),
        )
        // Remembered per onGalleryClick so the DeferredAction and its Ref.LongRef survive
        // recomposition instead of being recreated on every pass.
        val galleryClick: () -> Unit = remember(onGalleryClick) {
            DeferredAction(6, Ref.LongRef(), onGalleryClick)
        }
        // Restarts whenever pagerState or targetPage changes, cancelling the previous run; a null
        // targetPage is passed on unchanged.
        LaunchedEffect(pagerState, targetPage) {
            embedImageGalleryEffect(pagerState, targetPage, galleryClick)
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Null, empty or whitespace-only headlines are skipped, so the card stack then starts
            // at the top of the column.
            if (!headline.isNullOrBlank()) {
                SimpleTextView(
                    text = headline,
                    tag = "headline",
                    modifier = Modifier
                        .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = AppTheme.dimensions.contentHorizontalInset,
                            top = AppTheme.dimensions.space50,
                            end = AppTheme.dimensions.contentHorizontalInset,
                            bottom = AppTheme.dimensions.space30,
                        ),
                    style = AppTheme.typography.factTypography.headlineSc2xl,
                    color = AppTheme.sternColorsPalette.txtDefault,
                )
            }

            // The fixed height from cardStackHeight bounds the stack and gives the TopEnd and
            // BottomStart overlays their anchor corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardStackHeight),
                contentAlignment = Alignment.TopStart,
            ) {
                // Remembered on its three inputs so GalleryCardStack receives the same callback
                // object across recompositions.
                val pageCallback = remember(onImageSelected, itemContent, images) {
                    GalleryPageChangeHandler(onImageSelected, itemContent, images)
                }
                GalleryCardStack(
                    ourPagerState = pagerState,
                    ourImages = images,
                    windowType = windowType,
                    onPageChanged = pageCallback,
                )

                val overlayInset = AppTheme.dimensions.contentHorizontalInset
                // Keeps the overlays above all stacked cards
                val overlayZIndex = images.size.toFloat() + 200
                // With five images, both overlays get zIndex 205; this page counter sits
                // top-right, inset from the edge by the content inset plus CaptionInset.
                Box(
                    modifier = Modifier
                        .zIndex(overlayZIndex)
                        .align(Alignment.TopEnd)
                        .padding(top = CaptionInset, end = overlayInset + CaptionInset),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = AppTheme.sternColorsPalette.bgDarkTransparent400,
                                shape = RoundedCornerShape(AppTheme.dimensions.space02),
                            )
                            .height(BrandIconSize)
                            .wrapContentWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        SimpleTextView(
                            text = buildAnnotatedString {
                                // currentPage is zero-based, so one is added; on page 0 of five
                                // images the counter reads 1/5, and because pagerState is read
                                // here, the text recomposes on each page change.
                                withStyle(style = SpanStyle(color = Color.White, fontWeight = FontWeight.W600)) {
                                    append((pagerState.currentPage + 1).toString())
                                }
                                // The total is drawn at 80 percent alpha and a lighter weight than
                                // the current page number, so the two parts read as distinct.
                                withStyle(style = SpanStyle(color = Color.White.copy(alpha = 0.8f), fontWeight = FontWeight(390))) {
                                    append("/" + images.size.toString())
                                }
                            },
                            tag = "pageIndex",
                            modifier = Modifier.padding(horizontal = CaptionInset),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.factTypography.bodyCompactSmMedium,
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .zIndex(overlayZIndex)
                        .align(Alignment.BottomStart)
                        .padding(start = overlayInset + CaptionInset, bottom = CaptionInset),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Keyed on every argument so the click handler is rebuilt only when the
                    // callbacks, the pager state or the image list change.
                    val lightboxAction = remember(onImageSelected, pagerState, itemContent, images) {
                        GalleryLightboxAction(
                            onImageSelected,
                            pagerState,
                            itemContent,
                            images,
                            0,
                        )
                    }
                    // A square button, sized from ButtonSize with a forced 1:1 aspect ratio, on
                    // the same translucent background as the counter; clicking it invokes
                    // lightboxAction.
                    Button(
                        onClick = lightboxAction,
                        modifier = Modifier
                            .size(ButtonSize)
                            .aspectRatio(1 / 1f),
                        shape = RoundedCornerShape(AppTheme.dimensions.space02),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppTheme.sternColorsPalette.bgDarkTransparent400,
                            contentColor = AppTheme.sternColorsPalette.txtLight,
                        ),
                        contentPadding = PaddingValues(AppTheme.dimensions.space10),
                    ) {
                    }
                }
            }
            // The dot indicator appears only for two or more images; a single image gets a space60
            // spacer instead, keeping the caption clear of the stack.
            if (images.size > 1) {
                ImageGalleryIndicator(
                    imageslength = images.size,
                    pagerState = pagerState,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = dimensions.space30),
                    selectedColor = AppTheme.sternColorsPalette.txtDefault,
                    notSelectedColor = AppTheme.sternColorsPalette.txtDefault.copy(alpha = 0.3f),
                )
            } else {
                Spacer(modifier = Modifier.height(dimensions.space60))
            }
            // Receives listContent as its item content and the measured overlayHeight, and follows
            // the same pagerState as the card stack and counter.
            GalleryCaptionContainer(
                images = images,
                pagerState = pagerState,
                partnerBrand = partnerBrand,
                listState = listState,
                itemContent = listContent,
                galleryOverlayHeight = overlayHeight,
            )
        }
    }
}
