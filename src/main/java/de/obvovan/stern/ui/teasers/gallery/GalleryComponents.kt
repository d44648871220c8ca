package de.obvovan.stern.ui.teasers.gallery

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.htmltext.VerticalFadeEdge
import de.obvovan.stern.ui.common.components.htmltext.verticalFading
import de.obvovan.stern.ui.common.components.htmltext.verticalScrollbar
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlText
import de.obvovan.stern.ui.common.components.pager.OptimizedHorizontalPager
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.currentWindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.selleza.analytics.data.GalleryInteraction
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch

/**
 * Icon button with size(44.dp) fixing both sides and the icon inset by space10 padding on every
 * edge. Container and content colours come from the theme palette, and the shape is chosen by the
 * caller.
 */
@Composable
fun GalleryIconButton(
    @DrawableRes iconResId: Int,
    shape: RoundedCornerShape,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = AppTheme.sternColorsPalette.bgDarkTransparent400,
        contentColor = AppTheme.sternColorsPalette.txtLight,
    )

    Button(
        onClick = onClick,
        modifier = modifier.size(44.dp).aspectRatio(1f),
        shape = shape,
        colors = buttonColors,
        contentPadding = PaddingValues(AppTheme.dimensions.space10),) {

        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = contentDescription
        )
        }
}

/**
 * Stacks the pager and three overlays inside a black box of the given height. Later Box children
 * draw above earlier ones, so the counter, the button and the footer all sit on top of the pager.
 * The padding argument sets how far each overlay is inset from its corner.
 */
@Composable
fun GalleryImage(
    dimensions: AppDimensions,
    padding: Dp,
    height: Dp,
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    onPageClick: (Int) -> Unit,
    onGalleryInteraction: (GalleryInteraction, Int, Int?) -> Unit,
    modifier: Modifier = Modifier,
    footer: (@Composable () -> Unit)? = null
    ) {
    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .background(Color.Black),
    ) {
        // Each page is keyed by its image's key, so page content follows the image rather than its
        // position in the list. A tap on any page and a tap on the lightbox button both call
        // GalleryLightboxAction with the same four arguments.
        OptimizedHorizontalPager(
            pagerState,
            modifier = Modifier
                .fillMaxSize()
                .align(alignment = Alignment.BottomStart),
            key = { page -> images[page].key }
        )
        { page ->
            GalleryImageContent(
                index = page,
                image = images[page],
                images = images,
                onImageClick = {
                    GalleryLightboxAction(
                        onPageClick = onPageClick,
                        pagerState = pagerState,
                        onAnalyticsClick = onGalleryInteraction,
                        images = images
                    )
                }
            )
        }
        // Reads pagerState.currentPage, so the counter updates as the pager changes page. For
        // example, currentPage 2 with 7 images shows "3/7".
        Box(
            modifier = Modifier
                .align(alignment = Alignment.TopEnd)
                .padding(top = padding, start = 0.dp, end = padding, bottom = 0.dp),
        ) {
            GalleryPageIndexText(
                pagerState.currentPage,
                images.size,
                Modifier
                    .background(
                        AppTheme.sternColorsPalette.bgDarkTransparent400,
                        RoundedCornerShape(dimensions.space02)
                    ),
            )
        }
        Box(
            modifier = Modifier
                .align(alignment = Alignment.BottomStart)
                .padding(start = padding, bottom = padding),
        ) {
            GalleryIconButton(
                iconResId = R.drawable.ic_gallery_lightbox,
                shape = RoundedCornerShape(dimensions.space02),
                contentDescription = "Image LightBox",
                onClick = {
                    GalleryLightboxAction(
                        onPageClick = onPageClick,
                        pagerState = pagerState,
                        onAnalyticsClick = onGalleryInteraction,
                        images = images
                    )
                }
            )
        }
        // The bottom-end box is added only when a footer is supplied; with null, that corner stays
        // empty.
        footer?.let { footerContent ->
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.BottomEnd)
                    .padding(end = padding, bottom = padding)
            ) {
                footerContent()
            }
        }
    }
}

/**
 * Shows the position as one-based: currentIndex 0 with pageCount 5 gives a bold "1" followed by a
 * lighter, 80% white "/5". Nothing here checks that currentIndex is below pageCount.
 */
@Composable
fun GalleryPageIndexText(
    currentIndex: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
) {
    val currentPage = currentIndex + 1

    val text = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = Color.White,
                fontWeight = FontWeight(600),
            )
        ) {
            append(currentPage.toString())
        }

        withStyle(
            SpanStyle(
                color = Color.White.copy(alpha = 0.8f),
                fontWeight = FontWeight(390)
            )
        ) {
            append("/$pageCount")
        }
    }
    // The height is fixed at 32.dp, the width follows the text, and the caller's modifier supplies
    // the background shape.
    Box(
        modifier = modifier
            .height(32.dp)
            .wrapContentWidth(),
        contentAlignment = Alignment.Center
    ) {
        SimpleTextView(
            text = text,
            tag = "textImagePageIndex",
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.space15),
            textAlign = TextAlign.Center,
            textStyle = AppTheme.typography.factTypography.bodyCompactSmMedium
        )
    }
}

/**
 * Draws the text for the pages that sit near the pager's scroll position, each faded by its
 * distance from its resting position. The visible indices are read through derivedStateOf, so this
 * state changes only when the set of visible indices changes.
 */
@Composable
fun GalleryTextWithAnimation(
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    modifier: Modifier = Modifier,
    textContent: @Composable (ContentDataUiModel.Image) -> Unit
) {
    val visiblePages by remember {
        derivedStateOf {
            pagerState.layoutInfo.visiblePagesInfo.map { it.index }
        }
    }

    // Only pages that are at least partly visible get their text drawn
    val pagesToRender by remember(visiblePages, images) {
        // The index check drops pager pages outside the images list. The distance test keeps only
        // pages less than one page away from rest, so a page exactly one page away is skipped,
        // since its alpha would be 0. The offset is read inside derivedStateOf, so the list
        // follows the scroll.
        derivedStateOf {
            visiblePages.filter { pageIndex ->
                pageIndex in images.indices &&
                    pagerState.getOffsetDistanceInPages(pageIndex).absoluteValue < 1f
            }
        }
    }

    Box(modifier = modifier) {
        pagesToRender.forEach { pageIndex ->
            val image = images[pageIndex]

            // Worked example: a page 0.25 pages from rest gets alpha 0.75, and its neighbour at
            // -0.75 gets 0.25. The coercion keeps the value within 0..1.
            val currentAlpha = (1f - pagerState.getOffsetDistanceInPages(pageIndex).absoluteValue).coerceIn(0f, 1f)

            // key(image.key) ties each text's composition to its image while the set of drawn
            // pages changes.
            key(image.key) {
                // The same value also sets zIndex, so the page closer to rest, which is more
                // opaque, draws above the one fading out.
                Box(
                    modifier = Modifier
                        .zIndex(currentAlpha)  // Directly use alpha for zIndex
                        .alpha(currentAlpha)  // Apply alpha to fade in/out the box
                ) {
                    textContent(image)
                }
            }
        }
    }
}

@Composable
fun GalleryTextWithFillSpace(
    key: String,
    dimensions: AppDimensions,
    text: String,
    caption: String?,
    copyright: String?,
    listState: LazyListState?,
    onExternalUrlClick: (String?, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll state is remembered per key, so a new key starts at the top instead of keeping
    // the previous offset.
    val scrollState = remember(key) { ScrollState(0) }
    val coroutineScope = rememberCoroutineScope()
    // canScroll is true only when the content is taller than its viewport (maxValue > 0). Both
    // fades depend on it, so text that fits shows no fade.
    val canScroll by remember(key, scrollState) {
        derivedStateOf { scrollState.maxValue > 0 }
    }
    // The top fade appears once scrolled away from the top, and the bottom fade stays until the
    // end is reached. For example, with maxValue 300, value 0 shows only the bottom fade and value
    // 300 shows only the top one.
    val showTopFade by remember(key, scrollState) {
        derivedStateOf { canScroll && scrollState.value > 0 }
    }
    val showBottomFade by remember(key, scrollState) {
        derivedStateOf { canScroll && scrollState.value < scrollState.maxValue }
    }
    val density = LocalDensity.current
    // Holds the pixel height of the fading box, written by onSizeChanged below. It starts at 0, so
    // the fades have zero height until the first measure.
    val textHeight = remember { mutableIntStateOf(0) }
    // For example, a box 400 px high at density 2 gives 100 px, which is 50.dp. The value is
    // remembered on intValue, so each new height builds a new derived state.
    val fadeHeight by remember(textHeight.intValue) {
        derivedStateOf {
            with(density) { (textHeight.intValue * 0.25f).toDp() }
        }
    }
    Column (
        modifier = modifier
            .fillMaxWidth(),
    ){
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = true),
            verticalArrangement = Arrangement.Bottom,
        ) {
            // Both edges fade to the same fixed near-black colour over the same height. The
            // measured height here is the viewport, not the full text length.
            Box(
                modifier = Modifier
                    .onSizeChanged { textHeight.intValue = it.height }
                    .verticalFading(showTopFade, fadeHeight, Color(0xFF0E0E0E), VerticalFadeEdge.Top)
                    .verticalFading(showBottomFade, fadeHeight, Color(0xFF0E0E0E), VerticalFadeEdge.Bottom)
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(
                            scrollState
                        )
                        .verticalScrollbar(
                            scrollState,
                            3.dp,
                            100.dp,
                            0.dp,
                            AppTheme.sternColorsPalette.bgEmphasized300
                        )
                        .pointerInput(scrollState, listState) {
                            // Each vertical drag change is consumed so that enclosing containers
                            // do not also handle it. The scroll runs in a coroutine because
                            // scrollBy suspends. The delta is negated because a downward finger
                            // movement should lower the scroll value.
                            detectVerticalDragGestures { change, dragAmount ->
                                change.consume()
                                coroutineScope.launch {
                                    // Drag that the text can't take is passed on to the surrounding list
                                    val consumed = scrollState.scrollBy(-dragAmount)
                                    // Example: a +30 px drag while at the top makes scrollBy(-30)
                                    // consume 0, so -30 goes to the outer list. With no listState,
                                    // the leftover is dropped.
                                    val remaining = -dragAmount - consumed
                                    if (remaining != 0f) {
                                        listState?.scrollBy(remaining)
                                    }
                                }
                            }
                        }
                ){
                    // The caption sits inside the scrolling column, above the body, so it scrolls
                    // away together with the text.
                    caption?.let { caption ->
                        SimpleTextView(
                            text = caption,
                            tag = "imageCaptionText",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = AppTheme.dimensions.space10),
                            textStyle = AppTheme.typography.factTypography.bodyCompactSmMedium,
                            color = AppTheme.sternColorsPalette.txtDefault
                        )
                    }

                    // The body is parsed as HTML, and link taps go to onExternalUrlClick.
                    HtmlText(
                        htmlText = text,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = AppTheme.typography.factTypography.bodyCompactSm.copy(
                            color = AppTheme.sternColorsPalette.txtDefault
                        ),
                        color = AppTheme.sternColorsPalette.txtLightTransparent800,
                        onExternalUrlClick = onExternalUrlClick
                    )
                }
            }
        }

        copyright?.let{ copyrightInfo ->
            HtmlText(
                htmlText = "© ${copyrightInfo}",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimensions.space10),
                style = AppTheme.typography.factTypography.bodyCompactXs.copy(
                    color = AppTheme.sternColorsPalette.txtDefault.copy(alpha = 0.6f)
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}


/**
 * Same text block as GalleryTextWithFillSpace, but the scroll area gets an explicit height and
 * fades in the theme's bgDefault colour. The per-key scroll state, the fade conditions and the
 * drag hand-off work the same way.
 */
@Composable
fun GalleryTextWithFixedHeight(
    key: String,
    dimensions: AppDimensions,
    text: String,
    caption: String?,
    copyright: String?,
    height: Dp,
    listState: LazyListState?,
    onExternalUrlClick: (String?, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = remember(key) { ScrollState(0) }
    val coroutineScope = rememberCoroutineScope()
    val canScroll by remember(key, scrollState) {
        derivedStateOf { scrollState.maxValue > 0 }
    }
    val showTopFade by remember(key, scrollState) {
        derivedStateOf { canScroll && scrollState.value > 0 }
    }
    val showBottomFade by remember(key, scrollState) {
        derivedStateOf { canScroll && scrollState.value < scrollState.maxValue }
    }
    // The fade height is derived from the given height, not the measured one. For example, 120.dp
    // gives a 30.dp fade on each edge.
    val fadeHeight = height * 0.25f
    Column (
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ){
        // With a caption, only space10 (the caption's bottom padding) is added to the height. The
        // caption line itself shares the given height with the body.
        val captionHeight = if (caption != null) AppTheme.dimensions.space10 else 0.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(height + captionHeight)
        ){
            Box(
                modifier = Modifier
                    .verticalFading(
                        showTopFade,
                        fadeHeight,
                        AppTheme.sternColorsPalette.bgDefault,
                        VerticalFadeEdge.Top
                    )
                    .verticalFading(
                        showBottomFade,
                        fadeHeight,
                        AppTheme.sternColorsPalette.bgDefault,
                        VerticalFadeEdge.Bottom
                    )
            ) {
                Column (
                    modifier = Modifier
                        .verticalScroll(
                            scrollState
                        )
                        .verticalScrollbar(
                            scrollState,
                            3.dp,
                            100.dp,
                            0.dp,
                            AppTheme.sternColorsPalette.bgEmphasized300
                        )
                        .pointerInput(scrollState, listState) {
                            detectVerticalDragGestures { change, dragAmount ->
                                change.consume()
                                // Same hand-off as above: the text scrolls first, and any
                                // remainder moves the outer list if one is given.
                                coroutineScope.launch {
                                    // Drag that the text can't take is passed on to the surrounding list
                                    val consumed = scrollState.scrollBy(-dragAmount)
                                    val remaining = -dragAmount - consumed
                                    if (remaining != 0f) {
                                        listState?.scrollBy(remaining)
                                    }
                                }
                            }
                        }
                ){
                    caption?.let { caption ->
                        SimpleTextView(
                            text = caption,
                            tag = "imageCaptionText",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = AppTheme.dimensions.space10),
                            textStyle = AppTheme.typography.factTypography.bodyCompactSmMedium,
                            color = AppTheme.sternColorsPalette.txtDefault
                        )
                    }

                    HtmlText(
                        htmlText = text,
                        onExternalUrlClick = onExternalUrlClick,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = AppTheme.typography.factTypography.bodyCompactSm.copy(
                            color = AppTheme.sternColorsPalette.txtDefault
                        ),
                        color = AppTheme.sternColorsPalette.txtLightTransparent800,
                    )
                }
            }
        }
        copyright?.let{ copyrightInfo ->
            HtmlText(
                htmlText = "© ${copyrightInfo}",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimensions.space10),
                style = AppTheme.typography.factTypography.bodyCompactXs.copy(
                    color = AppTheme.sternColorsPalette.txtDefault.copy(alpha = 0.6f)
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * One gallery page: the image is sized from an aspect ratio picked from its reference and reports
 * its index when tapped.
 */
@Composable
fun GalleryImageContent(
    index: Int,
    image: ContentDataUiModel.Image,
    images: List<ContentDataUiModel.Image>,
    onImageClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {

    val windowType = currentWindowType()

    // Paired with indication = null below, so a tap shows no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }

    // preferredRatio is used only when it is positive; zero or a negative value falls back to
    // originalRatio, and a missing reference gives null.
    val ratio = image.imageReference?.preferredRatio?.takeIf { it > 0 } ?: image.imageReference?.originalRatio
    // With a null ratio, a Compact window gets 1:1 and any other window gets 16:9. A ratio that
    // getAspectRatioByDoubleValue does not map also falls back to 16:9.
    val aspectRatio = when(ratio) {
        null -> if(windowType == WindowType.Compact) {
            ImageAspectRatio.AspectRatio.Ratio1X1
        } else {
            ImageAspectRatio.AspectRatio.Ratio16X9
        }
        else -> {
            ImageAspectRatio.getAspectRatioByDoubleValue(ratio) ?: ImageAspectRatio.AspectRatio.Ratio16X9
        }
    }

    Box(modifier = modifier.fillMaxSize()) {

        Row(
            modifier = Modifier
                .fillMaxSize()
                .align(alignment = Alignment.Center),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.align(alignment = Alignment.CenterVertically)
            ) {
                // AppImageView receives the whole list plus this page's index. Ratio0 selects
                // FillWidth; every other ratio uses Fit, which keeps the whole image in view.
                AppImageView(
                    images = images,
                    page = index,
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        )
                        {
                            onImageClick(index)
                        },
                    contentScale =  if(aspectRatio == ImageAspectRatio.AspectRatio.Ratio0) ContentScale.FillWidth else ContentScale.Fit,
                    aspectRatio = aspectRatio
                )
            }
        }
    }
}
