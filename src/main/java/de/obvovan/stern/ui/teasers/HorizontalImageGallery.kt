/*
 * Renders a swipeable image gallery with captions, a page counter, arrow and lightbox controls,
 * and an optional teaser footer, and reports each page change and control use through analytics
 * callbacks. HorizontalImageGallery owns the pager state, an expanded-caption index (-1 when
 * collapsed) and a flag that marks the next page change as arrow-driven. It passes these down to
 * HorizontalImageGalleryItem for each page and to GalleryBottomSection for the controls. Arrow
 * clicks flow back up through onNavigationClick, which either scrolls the pager or calls
 * showPaywall once the target reaches paywallIndex.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.htmltext.ExpandableText
import de.obvovan.stern.ui.common.components.htmltext.isScrollbarVisible
import de.obvovan.stern.ui.common.components.htmltext.verticalFading
import de.obvovan.stern.ui.common.components.htmltext.verticalScrollbar
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.icon
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.launch

/**
 * Shows the gallery pager above the bottom control bar, with an optional Footer. When paywallIndex
 * is set, the pager exposes only that many pages instead of images.size. Every interaction
 * callback receives the pager's current page and images.size as its two Int arguments.
 */
@Composable
fun HorizontalImageGallery(
    onGalleryInteraction: (GalleryInteraction, Int, Int) -> Unit,
    onGalleryScreenView: (String, Int, Int) -> Unit,
    showPaywall: () -> Unit,
    images: List<ContentDataUiModel.Image>,
    onZoomClick: (Int) -> Unit,
    galleryLabel: String?,
    brand: PartnerBrand?,
    windowType: WindowType,
    paywallIndex: Int?,
    modifier: Modifier = Modifier,
    onLinkClick: ((String, String) -> Unit)? = { _, _ -> },
    headerUiModel: HeaderUiModel? = null,
) {
    val dimensions = AppTheme.getDimensions()
    // Scope for animateScrollToPage, which suspends and so cannot run directly inside an onClick
    // lambda.
    val scope = rememberCoroutineScope()
    // Set when the page changes through the arrow buttons
    var shouldShowControls by remember { mutableStateOf(false) }

    // Use rememberSaveable to preserve index across rotation
    var currentIndex by rememberSaveable { mutableIntStateOf(-1) }

    // The page count lambda is read by the pager on each use, so a new paywallIndex or image list
    // changes the count without recreating the state.
    val pagerState = rememberPagerState(initialPage = 0) {
        paywallIndex ?: images.size
    }

    // rememberUpdatedState lets the long-lived effects below always call the latest callback,
    // without restarting whenever the caller passes a new lambda instance.
    val currentScreenView by rememberUpdatedState(onGalleryScreenView)
    // Keyed on Unit, so it reports the screen view only once, when the gallery enters composition.
    LaunchedEffect(Unit) {
        currentScreenView(galleryLabel.orEmpty(), pagerState.currentPage, images.size)
    }

    // Track current page and update currentIndex
    LaunchedEffect(Unit) {
        // While a caption is expanded (currentIndex >= 0), the expanded state follows the pager to
        // the new page, so swiping keeps captions open. While collapsed, currentIndex stays -1.
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                if (currentIndex >= 0) {
                    currentIndex = page
                }
            }
    }

    val currentOnGalleryInteraction by rememberUpdatedState(onGalleryInteraction)
    // Reports every page change as one analytics event plus a screen view. The type is CLICK when
    // the arrow handler set shouldShowControls just before scrolling, otherwise SWIPE.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                val interaction = if (shouldShowControls) GalleryInteraction.CLICK else GalleryInteraction.SWIPE
                // Reset right after reading, so only the page change caused by that arrow click is
                // counted as CLICK and a later swipe is counted as SWIPE.
                shouldShowControls = false
                currentOnGalleryInteraction(interaction, page, images.size)
                currentScreenView(galleryLabel.orEmpty(), page, images.size)
            }
    }

    val overlayColor = AppTheme.getSternColorsPalette().bgDark950
    // Colors for the caption's vertical gradient, from transparent at the top to the dark overlay
    // at the bottom. They are recomputed only when the theme's overlay color changes.
    val gradientBrush = remember(overlayColor) {
        listOf(
            Color.Transparent,
            overlayColor,
        )
    }

    // Runs on first composition and again whenever a different showPaywall instance is passed. It
    // opens the paywall if the pager already sits at or beyond paywallIndex.
    LaunchedEffect(showPaywall) {
        if (paywallIndex != null && pagerState.currentPage >= paywallIndex) {
            showPaywall()
        }
    }

    Column(
        modifier = modifier
            .background(color = Color.Black),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Pages are keyed by each image's hashCode rather than by position, so the pager
            // matches pages to images by content when the list changes.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                key = { page -> images[page].hashCode() },
            ) { pageIndex ->
                HorizontalImageGalleryItem(
                    image = images[pageIndex],
                    index = pageIndex,
                    images = images,
                    gradientColors = gradientBrush,
                    isCurrent = (currentIndex == pageIndex),
                    bgColor = overlayColor,
                    windowType = windowType,
                    onExpand = {
                        currentIndex = pageIndex
                        onGalleryInteraction(GalleryInteraction.EXPAND, pagerState.currentPage, images.size)
                    },
                    onImageClick = { page ->
                        onGalleryInteraction(GalleryInteraction.ZOOM, pagerState.currentPage, images.size)
                        onZoomClick(page)
                    },
                    onLinkClick = onLinkClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.BottomStart),
                )
            }

            // Same horizontal inset as the bottom section, so the counter and close button line up
            // with the arrow buttons below.
            val endPadding = when (windowType) {
                WindowType.Compact -> AppTheme.getDimensions().space30
                WindowType.Medium -> AppTheme.getDimensions().space50
                WindowType.Expanded -> AppTheme.getDimensions().space100
            }
            val topPadding = when (windowType) {
                WindowType.Compact -> AppTheme.getDimensions().space30
                WindowType.Medium -> AppTheme.getDimensions().space50
                WindowType.Expanded -> AppTheme.getDimensions().space50
            }

            Column(modifier = Modifier.align(Alignment.TopEnd)) {
                // The counter and the close button are mutually exclusive: the counter is shown
                // only while collapsed (currentIndex < 0) and the close button only while
                // expanded.
                AnimatedVisibility(
                    visible = currentIndex < 0,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = topPadding, end = endPadding)
                            .align(Alignment.End)
                            .background(
                                color = AppTheme.getSternColorsPalette().bgReversed.copy(alpha = 0.4f),
                                shape = RoundedCornerShape(dimensions.space05),
                            ),
                    ) {
                        // Counts against images.size, not the pager's page count, so the total
                        // stays the full image count even when a paywall limits the pages.
                        StyledPageIndexView(
                            currentPage = pagerState.currentPage,
                            pageCount = images.size,
                        )
                    }
                }
                if (currentIndex >= 0) {
                    val closeIcon = painterResource(R.drawable.ic_caret_down)
                    val closeButtonColors = AppTopAppBarDefaults.localContentColors(contentColor = DARK_COLOR_WHITE)
                    // Collapses the caption by setting currentIndex back to -1, which also makes
                    // the page-tracking collector above stop moving it.
                    AppIconButton(
                        painter = closeIcon,
                        contentDescription = "CloseButton",
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(top = topPadding, end = endPadding),
                        iconSize = AppTheme.getDimensions().space30,
                        onClick = {
                            currentIndex = -1
                            onGalleryInteraction(GalleryInteraction.COLLAPSE, pagerState.currentPage, images.size)
                        },
                        enabled = true,
                        colors = closeButtonColors,
                    )
                }
            }
        }

        val currentPage = pagerState.currentPage
        // canScrollBackward is false on page 0, which dims and disables the previous arrow.
        val canGoPrevious = pagerState.canScrollBackward
        // Compares against images.size rather than the last index, so the next arrow stays enabled
        // and the bounds check happens in onNavigationClick. With 5 images and no paywall, on page
        // 4 the target is 5, which is not in images.indices, so nothing happens.
        val canGoNext = pagerState.currentPage < images.size
        GalleryBottomSection(
            bgColor = overlayColor,
            windowType = windowType,
            galleryLabel = galleryLabel,
            brand = brand,
            onLightBoxClick = { page ->
                onGalleryInteraction(GalleryInteraction.ZOOM, pagerState.currentPage, images.size)
                onZoomClick(page)
            },
            onNavigationClick = { isNext ->
                val targetPage = if (isNext) pagerState.currentPage + 1 else pagerState.currentPage - 1
                if (isNext && paywallIndex != null && targetPage >= paywallIndex) {
                    // With paywallIndex 3, pressing next on page 2 targets page 3, which is >= 3,
                    // so the paywall opens instead of scrolling. Going back never triggers it.
                    showPaywall()
                } else if (targetPage in images.indices) {
                    // Must be set before the scroll starts, so the page-change collector sees it
                    // and reports CLICK rather than SWIPE.
                    shouldShowControls = true
                    scope.launch { pagerState.animateScrollToPage(targetPage) }
                }
            },
            currentPage = currentPage,
            canGoNext = canGoNext,
            canGoPrevious = canGoPrevious,
        )

        // The footer takes its window type from getAppWindowSize().widthInfo, not from the
        // windowType parameter of this gallery.
        headerUiModel?.let {
            Footer(
                headerUiModel = headerUiModel,
                windowType = getAppWindowSize().widthInfo,
                dimensions = AppTheme.getDimensions(),
                onLinkClick = onLinkClick,
            )
        }
    }
}

/**
 * Shows the header's teaser HTML below the gallery on the default background, followed by a
 * trailing spacer. The teaser and its top spacer appear only when teaserHtml is non-blank, while
 * the bottom spacer is always added.
 */
@Composable
fun Footer(
    headerUiModel: HeaderUiModel,
    windowType: WindowType,
    dimensions: AppDimensions,
    onLinkClick: ((String, String) -> Unit)?
) {
    // Compact windows use the compact padding, and Medium and Expanded windows use the wider
    // content inset.
    val horizontalPadding = if (windowType == WindowType.Compact) {
        dimensions.compactHorizontalPadding
    } else {
        dimensions.contentHorizontalInset
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.getSternColorsPalette().bgDefault),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val teaserHtml = headerUiModel.teaserHtml
        if (!teaserHtml.isNullOrBlank()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        when (windowType) {
                            WindowType.Compact -> dimensions.space50
                            WindowType.Medium -> dimensions.space60
                            WindowType.Expanded -> dimensions.space80
                        }
                    )
            )
            // Already checked as non-blank above, so orEmpty only satisfies the nullable type.
            val htmlString = headerUiModel.teaserHtml.orEmpty()
            val teaserStyle = AppTheme.getTypography().factTypography.bodyMdMediumOrBodyXlMedium.copy(
                color = AppTheme.getSternColorsPalette().txtDefault,
            )
            // The modifier order caps the width at maxTeaserSize and centers the block before
            // padding is applied inside it. On wide windows the teaser is therefore a centered
            // column, not full width.
            HtmlContainerItem(
                htmlString = htmlString,
                windowType = windowType,
                modifier = Modifier
                    .widthIn(max = dimensions.maxTeaserSize)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding),
                testTag = "textview",
                textStyle = teaserStyle,
                onLinkClick = onLinkClick,
                brand = headerUiModel.brand,
            )
        }

        Spacer(
            modifier = Modifier
                .height(
                    when (windowType) {
                        WindowType.Compact -> dimensions.space25
                        WindowType.Medium -> dimensions.space30
                        WindowType.Expanded -> dimensions.space40
                    }
                )
                .fillMaxWidth()
        )
    }
}

/**
 * Dark control bar under the pager: gallery label, brand icon, lightbox button and previous/next
 * arrows. The layout depends on windowType and on whether the brand has an icon. Arrow clicks
 * report only their direction (true for next), and the caller decides what page that means.
 */
@Composable
fun GalleryBottomSection(
    bgColor: Color,
    windowType: WindowType,
    galleryLabel: String?,
    brand: PartnerBrand?,
    onLightBoxClick: (Int) -> Unit,
    onNavigationClick: (Boolean) -> Unit,
    currentPage: Int,
    canGoNext: Boolean,
    canGoPrevious: Boolean,
) {
    // Compact 30, Medium 50, Expanded 100 spacing tokens, matching the top controls and each
    // item's caption start padding.
    val horizontalPadding = when (windowType) {
        WindowType.Compact -> AppTheme.getDimensions().space30
        WindowType.Medium -> AppTheme.getDimensions().space50
        WindowType.Expanded -> AppTheme.getDimensions().space100
    }
    // Used only to cap the label width on large screens at 65% of the window width.
    val screenWidth = getAppWindowSize().widthSize.dp
    // A null icon, whether there is no brand or the brand has no icon, decides where the lightbox
    // button goes below.
    val brandIcon = brand?.icon(false)
    Column(
        modifier = Modifier
            .background(bgColor)
            .padding(top = AppTheme.getDimensions().space25),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val isLargeScreen = when (windowType) {
            WindowType.Compact -> false
            WindowType.Medium, WindowType.Expanded -> true
        }
        // The divider is drawn only on large screens with a brand. Otherwise it keeps its space
        // but is fully transparent.
        val showBrandDivider = isLargeScreen && brand != null
        // On Compact windows the label is placed on its own line above the controls. On Medium and
        // Expanded windows it sits inline in the left row instead.
        if (!galleryLabel.isNullOrBlank() && !isLargeScreen) {
            SimpleTextView(
                galleryLabel,
                "headline",
                Modifier
                    .padding(
                        start = horizontalPadding,
                        top = AppTheme.getDimensions().space25,
                        end = horizontalPadding,
                    )
                    .fillMaxWidth(),
                textStyle = AppTheme.getTypography().factTypography.headlineXl,
                color = AppTheme.getSternColorsPalette().txtReversed,
            )
        }

        val bottomPadding = when (windowType) {
            WindowType.Compact -> AppTheme.getDimensions().space30
            WindowType.Medium -> AppTheme.getDimensions().space50
            WindowType.Expanded -> AppTheme.getDimensions().space50
        }
        // SpaceBetween pushes the brand/label group to the start and the buttons to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = horizontalPadding,
                    top = AppTheme.getDimensions().space25,
                    end = horizontalPadding,
                    bottom = bottomPadding,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
            ) {
                // Each case shows the lightbox button exactly once. With a brand icon it is on the
                // right; with no icon on Compact it replaces the icon on the left; with no icon on
                // larger windows it is on the right.
                if (brandIcon != null) {
                    Icon(
                        painter = painterResource(brandIcon),
                        contentDescription = brand.toString(),
                        modifier = Modifier
                            .height(14.dp)
                            .padding(end = 14.dp)
                            .semantics { contentDescription = brand.toString() }
                            .align(Alignment.CenterVertically),
                        tint = Color.Unspecified,
                    )
                } else if (windowType == WindowType.Compact) {
                    StyledIconButton(
                        iconRes = R.drawable.ic_gallery_lightbox,
                        contentDescription = "Image LightBox",
                        onClick = { onLightBoxClick(currentPage) },
                    )
                }

                if (!galleryLabel.isNullOrBlank() && isLargeScreen) {
                    // Thin vertical divider between brand and label. The alpha 0f case keeps its
                    // width and height in place, so the label's position does not depend on
                    // whether a brand is shown.
                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.getDimensions().space30)
                            .width(1.5.dp)
                            .padding(top = 1.5.dp)
                            .align(Alignment.CenterVertically)
                            .background(
                                AppTheme.getSternColorsPalette().txtReversed.copy(
                                    alpha = if (showBrandDivider) 0.8f else 0f,
                                )
                            )
                    )
                    SimpleTextView(
                        galleryLabel,
                        "headline",
                        Modifier
                            .widthIn(max = screenWidth * 0.65f)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        textStyle = AppTheme.getTypography().factTypography.headlineXl,
                        color = AppTheme.getSternColorsPalette().txtReversed,
                    )
                }
            }

            Row(
                modifier = Modifier.align(Alignment.Bottom),
            ) {
                // The exact opposite of the left-side lightbox condition above, so this button
                // appears only when the left one does not.
                if (brandIcon != null || windowType != WindowType.Compact) {
                    StyledIconButton(
                        iconRes = R.drawable.ic_gallery_lightbox,
                        contentDescription = "Image LightBox",
                        onClick = { onLightBoxClick(currentPage) },
                    )
                    Spacer(modifier = Modifier.width(AppTheme.getDimensions().space15))
                }
                // Disabled arrows are dimmed to 0.15 alpha and stay clickable, but their onClick
                // does nothing because it checks the same flag.
                val alpha = if (canGoPrevious) 1f else 0.15f
                StyledIconButton(
                    iconRes = R.drawable.ic_caret_left,
                    contentDescription = "Previous Image",
                    onClick = { if (canGoPrevious) onNavigationClick(false) },
                    modifier = Modifier.alpha(alpha),
                )
                Spacer(modifier = Modifier.width(AppTheme.getDimensions().space15))
                val nextAlpha = if (canGoNext) 1f else 0.15f
                StyledIconButton(
                    iconRes = R.drawable.ic_caret_right,
                    contentDescription = "Next Image",
                    onClick = { if (canGoNext) onNavigationClick(true) },
                    modifier = Modifier.alpha(nextAlpha),
                )
            }
        }
    }
}


/**
 * One pager page: the image in a fixed-height row with the caption box overlaid at the bottom.
 * isCurrent is true only while this page's caption is expanded. In that state the image stops
 * being clickable and is covered by a fade-in background, and the caption shows the full headline
 * and scrolls.
 */
@Composable
private fun HorizontalImageGalleryItem(
    image: ContentDataUiModel.Image,
    index: Int,
    images: List<ContentDataUiModel.Image>,
    gradientColors: List<Color>,
    isCurrent: Boolean,
    bgColor: Color,
    windowType: WindowType,
    onExpand: () -> Unit,
    onImageClick: (Int) -> Unit,
    onLinkClick: ((String, String) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Number of lines the collapsed description reports. The headline's collapsed maxLines is
    // derived from it, so headline and description share a three-line budget.
    val descriptionLineCount = remember { mutableIntStateOf(0) }
    // The image row height is fixed per window type: 362 dp on Compact, 432 dp on Medium, 576 dp
    // on Expanded. It also limits the caption height below.
    val imageHeight = remember(index) {
        mutableStateOf(
            when (windowType) {
                WindowType.Compact -> 362.dp
                WindowType.Medium -> 432.dp
                WindowType.Expanded -> 576.dp
            }
        )
    }
    // Shared by the image and ExpandableText, so neither shows a press indication, because the
    // image's clickable uses indication = null.
    val interactionSource = remember { MutableInteractionSource() }
    val scrollState = rememberScrollState()
    val aspectRatio = image.imageReference?.aspectRatio
    // Images without a ratio fall back to 1:1 on Compact windows and to 16:9 on larger ones.
    val imageAspectRatio = remember(aspectRatio, windowType) {
        image.imageReference?.aspectRatio
            ?: if (windowType == WindowType.Compact) {
                ImageAspectRatio.AspectRatio.Ratio1X1
            } else {
                ImageAspectRatio.AspectRatio.Ratio16X9
            }
    }
    // Once the image has been tapped for zoom, the line count callback no longer updates the
    // headline budget.
    val isImageClicked = remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bgColor),
    ) {
        Row(
            modifier = Modifier
                .height(imageHeight.value)
                .fillMaxWidth()
                .align(Alignment.Center),
        ) {
            Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                // Tapping the image opens zoom only while the caption is collapsed. When expanded,
                // clicks are disabled because the image is hidden behind the overlay.
                val imageModifier = Modifier
                    .align(Alignment.Center)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = !isCurrent,
                        onClick = {
                            isImageClicked.value = true
                            onImageClick(index)
                        },
                    )
                // FillWidth pairs with the fallback aspect ratio when the image has none of its
                // own. Images with a known ratio are letterboxed with Fit.
                val contentScale = if (image.imageReference?.aspectRatio == null) {
                    ContentScale.FillWidth
                } else {
                    ContentScale.Fit
                }

                // Receives the whole list plus the index rather than the single image.
                AppImageView(
                    images = images,
                    index = index,
                    modifier = imageModifier,
                    contentScale = contentScale,
                    aspectRatio = imageAspectRatio,
                )

                Column {
                    // When the caption expands, a solid background fades in over the image within
                    // 300 ms, so the expanded text reads against a plain color.
                    AnimatedVisibility(
                        visible = isCurrent,
                        enter = fadeIn(animationSpec = tween(durationMillis = 300)),
                        exit = fadeOut(animationSpec = tween(durationMillis = 300)),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(bgColor)
                        )
                    }
                }
            }
        }

        // Caption offset, start and end padding per window type. On Medium and Expanded the end
        // padding is wider (96 and 248 dp) than the start, so captions stay narrower than the
        // image.
        val captionOffset = when (windowType) {
            WindowType.Compact -> AppTheme.getDimensions().space30
            WindowType.Medium -> AppTheme.getDimensions().space50
            WindowType.Expanded -> AppTheme.getDimensions().space50
        }
        val startPadding = when (windowType) {
            WindowType.Compact -> AppTheme.getDimensions().space30
            WindowType.Medium -> AppTheme.getDimensions().space50
            WindowType.Expanded -> AppTheme.getDimensions().space100
        }
        val endPadding = when (windowType) {
            WindowType.Compact -> AppTheme.getDimensions().space30
            WindowType.Medium -> 96.dp
            WindowType.Expanded -> 248.dp
        }
        // On Compact, 362 dp minus the 30 offset and two space25 gaps; on other windows only the
        // offset is removed. The caption can never grow taller than the image row it overlays.
        val maxTextHeight = if (windowType == WindowType.Compact) {
            imageHeight.value - captionOffset - AppTheme.getDimensions().space25 - AppTheme.getDimensions().space25
        } else {
            imageHeight.value - captionOffset
        }

        // heightIn after wrapContentHeight lets the caption box shrink to its text but caps it at
        // maxTextHeight. The fading edge is applied only while expanded and while the scrollbar is
        // visible.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .wrapContentHeight()
                .heightIn(max = maxTextHeight)
                .background(Brush.verticalGradient(gradientColors))
                .verticalFading(isCurrent && scrollState.isScrollbarVisible()),
        ) {
            // The scroll state is also passed to ExpandableText and to the fading modifier above,
            // so all three react to the same scroll position.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = startPadding,
                        top = AppTheme.getDimensions().space40,
                        end = endPadding,
                    )
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .verticalScroll(scrollState)
                    .verticalScrollbar(
                        scrollState,
                        AppTheme.getDimensions().space05,
                        4.dp,
                        AppTheme.getDimensions().space10,
                    ),
            ) {
                val headline = image.headline
                if (headline != null) {
                    val headlineModifier = Modifier.fillMaxWidth()
                    val headlineBottomPadding = AppTheme.getDimensions().space05
                    // The extra top gap appears only in expanded mode.
                    val headlineTopPadding = if (isCurrent) AppTheme.getDimensions().space10 else 0.dp
                    SimpleTextView(
                        headline,
                        "imageCaptionText",
                        headlineModifier
                            .padding(top = headlineTopPadding, bottom = headlineBottomPadding)
                            .align(Alignment.Start),
                        textStyle = AppTheme.getTypography().factTypography.headlineBase,
                        color = AppTheme.getSternColorsPalette().txtReversed,
                        maxLines = if (isCurrent) Int.MAX_VALUE else maxOf(1, 3 - descriptionLineCount.intValue),
                    )
                }

                val descriptionHtml = image.descriptionHtml
                val credits = image.credits
                val creditsText = if (credits != null) "\u00a9 " + credits else null
                val descriptionStyle = AppTheme.getTypography().factTypography.bodyBase.copy(
                    color = AppTheme.getSternColorsPalette().txtLightTransparent800,
                )
                // The collapsed description may use 3 lines without a headline, but only 2 when a
                // headline is present.
                val collapsedMaxLines = if (image.headline.isNullOrBlank()) 3 else 2
                // Collapsed with a headline: no gap. Expanded: 8 dp. Collapsed without a headline:
                // 4 dp.
                val descriptionTopPadding = if (!isCurrent && !image.headline.isNullOrBlank()) {
                    0.dp
                } else if (isCurrent) {
                    8.dp
                } else {
                    4.dp
                }
                val descriptionModifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = descriptionTopPadding)
                    .widthIn(max = AppTheme.getDimensions().maxExpandableTextWidth)
                val moreText = stringResource(R.string.generic_more)
                val moreTextColor = AppTheme.getSternColorsPalette().txtLightTransparent800
                // Receives onExpand, which the gallery uses to mark this page as expanded and
                // report EXPAND.
                ExpandableText(
                    descriptionHtml,
                    descriptionStyle,
                    isCurrent,
                    interactionSource,
                    moreText,
                    onExpand,
                    onLinkClick,
                    scrollState,
                    descriptionModifier,
                    creditsText,
                    onLineCountChange = { lineCount ->
                        if (!isCurrent && !isImageClicked.value) {
                            descriptionLineCount.intValue = lineCount
                        }
                    },
                    collapsedMaxLines = collapsedMaxLines,
                    moreTextColor = moreTextColor,
                )
            }
        }
    }
}

/**
 * Round, translucent 44 dp button with a single white icon. It is used for the lightbox and arrow
 * controls of the gallery.
 */
@Composable
private fun StyledIconButton(
    iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip(CircleShape) after the fixed size and 1:1 ratio makes the button a circle. The inner
    // contentPadding keeps the icon inset by space10.
    Button(
        onClick = onClick,
        modifier = modifier
            .size(44.dp)
            .aspectRatio(1f)
            .padding(0.dp)
            .clip(CircleShape),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.getSternColorsPalette().bgLightTransparent200,
            contentColor = Color.White,
        ),
        contentPadding = PaddingValues(AppTheme.getDimensions().space10),
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
        )
    }
}

/**
 * Shows a 1-based "current/total" counter, with the current number bold and the total slightly
 * faded.
 */
@Composable
fun StyledPageIndexView(
    currentPage: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
) {
    val annotatedString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                fontWeight = FontWeight(600),
                color = Color.White
            )
        ) {
            // currentPage is 0-based, so page 0 of 5 reads "1/5".
            append("${currentPage + 1}")
        }

        withStyle(
            SpanStyle(
                fontWeight = FontWeight(390),
                color = Color.White.copy(alpha = 0.8f)
            )
        ) {
            // The total is drawn at 390 weight and 80% white alpha, so it reads lighter than the
            // current number.
            append("/$pageCount")
        }
    }

    // Fixed 32 dp height with width wrapping the text, so the rounded background behind it grows
    // only horizontally as the digits get longer.
    Box(
        modifier = modifier
            .height(32.dp)
            .wrapContentWidth(),
        contentAlignment = Alignment.Center
    ) {
        SimpleTextView(
            annotatedString,
            "textImagePageIndex",
            Modifier.padding(horizontal = AppTheme.getDimensions().space15),
            textAlign = TextAlign.Center,
            textStyle = AppTheme.getTypography().factTypography.bodyCompactSmMedium,
        )
    }
}
