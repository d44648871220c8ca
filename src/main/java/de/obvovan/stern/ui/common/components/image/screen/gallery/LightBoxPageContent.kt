/*
 * Renders one page of a lightbox image pager; the class is itself a composable function of the
 * page index, so a pager can call an instance for each page. A page whose image has an id shows a
 * zoomable image, two black gradient bands and a bottom-anchored caption made of an optional
 * headline and an expandable HTML description with credits. Pages share two mutable int states:
 * selectedIndex holds the page whose caption is expanded, or -1 for none, and lineCount holds the
 * line count last reported by a description layout, which limits collapsed headlines. pagerState
 * drives both the selection toggle and the caption fade during swipes, while imageAlpha fades the
 * gradients and the caption together.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.LinearGradient
import de.obvovan.stern.ui.common.components.htmltext.ExpandableText
import de.obvovan.stern.ui.common.components.htmltext.VerticalFadeEdge
import de.obvovan.stern.ui.common.components.htmltext.isScrollbarVisible
import de.obvovan.stern.ui.common.components.htmltext.verticalFading
import de.obvovan.stern.ui.common.components.htmltext.verticalScrollbar
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.common.components.image.ZoomableImageView
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.ifZero
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalStickyPlayerPadding
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ImageAspectRatio

import kotlin.math.absoluteValue

/**
 * Length in milliseconds of the fade-in and fade-out tweens used when a page becomes or stops
 * being the selected one.
 */
private const val ANIMATION_DURATION = 300

/**
 * Content of a single page of the lightbox pager.
 *
 * @param images the images to be handled by [ImageLightBox]
 * @param selectedIndex the page whose description is expanded
 * @param windowType the current window type
 */
internal class LightBoxPageContent(
    private val images: List<LightBoxImage>,
    private val selectedIndex: MutableIntState,
    private val windowType: WindowType,
    private val pagerState: PagerState,
    private val imageAlpha: State<Float>,
    private val horizontalPadding: Float,
    private val bottomPadding: Float,
    private val onLinkClick: (String, String) -> Unit,
    private val lineCount: MutableIntState,
) : @Composable (Int) -> Unit {
    /**
     * Reads images[page] without a bounds check, so the pager must only pass indices inside
     * images; an image with a null id renders nothing on its page.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod", "UseIfInsteadOfWhen")
    @Composable
    override fun invoke(page: Int) {
        // The one scroll state used by the description text, its scrollbar and the fading-edge
        // check, so all three follow the same scroll position.
        val descriptionScrollState = rememberScrollState()
        // Keyed by page so that a composition slot reused for another page index gets a fresh
        // interaction source.
        val interactionSource = remember(page) { MutableInteractionSource() }
        val image = images[page]
        // True for at most one page; while selectedIndex is -1 no page matches, so every caption
        // shows collapsed.
        val isPageSelected = selectedIndex.intValue == page

        // Without an id nothing is drawn for this page, neither the image nor the caption.
        if (image.id != null) {
            // Keyed only by page, so the fallback ratio (square on compact windows, 16:9
            // otherwise) is chosen once and a later windowType change does not recompute it for
            // the same page.
            val ratio = remember(page) {
                image.ratio ?: when (windowType) {
                    WindowType.Compact -> ImageAspectRatio.AspectRatio.Ratio1X1
                    else -> ImageAspectRatio.AspectRatio.Ratio16X9
                }
            }

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                val version = image.version
                val name = image.name
                val suffix = image.suffix
                val id = image.id

                // ContentScale.Fit keeps the whole image inside the page instead of cropping it.
                ZoomableImageView(
                    request = SizeAwareImageRequest(ratio, null, version, name, suffix, id),
                    modifier = Modifier,
                    contentScale = ContentScale.Fit,
                )
                Column(
                    modifier = Modifier.alpha(alpha = imageAlpha.value),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AnimatedVisibility(
                        visible = isPageSelected,
                        enter = fadeIn(animationSpec = tween(ANIMATION_DURATION)),
                        exit = fadeOut(animationSpec = tween(ANIMATION_DURATION)),
                    ) {
                    }
                }
                // The two gradient bands share the height left after the spacer in a 1:2 ratio: if
                // the spacer took 30dp of a 930dp column, the top band gets 300dp and the bottom
                // band 600dp.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .alpha(alpha = imageAlpha.value),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each band runs from fully transparent to 80% black; the two angles are 180
                    // degrees apart.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = 1f)
                            .background(
                                LinearGradient(
                                    arrayOf(0f to Color.Black.copy(alpha = 0f), 1f to Color.Black.copy(alpha = 0.8f)),
                                    angleInDegrees = 90f,
                                ),
                            ),
                    )
                    Spacer(modifier = Modifier.height(height = AppTheme.dimensions.space100))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = 2f)
                            .background(
                                LinearGradient(
                                    arrayOf(0f to Color.Black.copy(alpha = 0f), 1f to Color.Black.copy(alpha = 0.8f)),
                                    angleInDegrees = 270f,
                                ),
                            ),
                    )
                }
                // The caption container sits at the bottom start with its width capped; its fading
                // edges are on only while this page is selected and the description's scrollbar is
                // showing.
                Box(
                    modifier = Modifier
                        .widthIn(max = AppTheme.dimensions.maxExpandableTextWidth)
                        .wrapContentHeight()
                        .align(alignment = Alignment.BottomStart)
                        .padding(bottom = LocalStickyPlayerPadding.current.ifZero(AppTheme.dimensions.space50))
                        .windowInsetsPadding(insets = WindowInsets.safeDrawing.only(sides = WindowInsetsSides.Top))
                        .verticalFading(
                            enable = isPageSelected && descriptionScrollState.isScrollbarVisible(),
                            edge = VerticalFadeEdge.Both,
                        )
                        .alpha(alpha = imageAlpha.value)
                        .clickable {
                            // Toggles based on the pager's current page, not this page's index:
                            // with currentPage 4, a selectedIndex of 4 becomes -1 (collapse) and
                            // any other value becomes 4 (expand).
                            selectedIndex.intValue =
                                if (selectedIndex.intValue == pagerState.currentPage) -1 else pagerState.currentPage
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The alpha is set inside graphicsLayer, so pager offset changes are applied
                    // when drawing rather than by recomposing the caption.
                    Column(
                        modifier = Modifier
                            .align(alignment = Alignment.BottomStart)
                            .padding(
                                start = horizontalPadding.dp,
                                end = horizontalPadding.dp,
                            )
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .graphicsLayer {
                                // fade the text out while the page is swiped away
                                val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
                                // With currentPage 3 and an offset fraction of 0.25, page 3 gets
                                // alpha 0.75 and page 4 gets |−0.75| → alpha 0.25; any page one or
                                // more pages away is clamped to alpha 0.
                                alpha = 1f - pageOffset.absoluteValue.coerceIn(0f, 1f)
                            }
                            .verticalScrollbar(
                                scrollState = descriptionScrollState,
                                width = AppTheme.dimensions.space05,
                                cornerRadius = 4.dp,
                                verticalPadding = AppTheme.dimensions.space10,
                            ),
                    ) {
                        // Copied to a local so the null check smart-casts it for the text call
                        // below; the top padding is only added while the page is selected.
                        val headline = image.headline
                        if (headline != null) {
                            SimpleTextView(
                                text = headline,
                                tag = "imageCreditsText",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = if (isPageSelected) AppTheme.dimensions.space10 else 0.dp,
                                        bottom = AppTheme.dimensions.space05,
                                    )
                                    .align(alignment = Alignment.Start),
                                align = TextAlign.Start,
                                style = AppTheme.typography.factTypography.headlineBase,
                                color = AppTheme.sternColorsPalette.txtReversed,
                                maxLines = if (isPageSelected) {
                                    // A selected page shows the whole headline.
                                    Int.MAX_VALUE
                                } else {
                                    // A collapsed headline gets whatever is left of three lines
                                    // after the description, but at least one: lineCount 0 gives
                                    // 3, 2 gives 1, and 5 gives max(1, -2) = 1. lineCount is
                                    // shared by all pages, so it holds the value from whichever
                                    // description laid out last.
                                    maxOf(1, 3 - lineCount.intValue)
                                },
                            )
                            Spacer(modifier = Modifier.height(height = AppTheme.dimensions.space05))
                        }

                        ExpandableText(
                            htmlText = image.descriptionHtml + (image.credits?.let { " \u00a9 $it" } ?: ""),
                            htmlTextStyle = AppTheme.typography.factTypography.bodyBase.copy(
                                color = AppTheme.sternColorsPalette.txtReversed,
                            ),
                            expanded = isPageSelected,
                            interactionSource = interactionSource,
                            buttonText = stringResource(id = R.string.generic_more),
                            onMoreClick = {
                                selectedIndex.intValue = pagerState.currentPage
                            },
                            onLinkClick = onLinkClick,
                            scrollState = descriptionScrollState,
                            modifier = Modifier.align(alignment = Alignment.Start),
                            maxLines = if (image.headline.isNullOrBlank()) 3 else 2,
                            onTextLayout = remember { { layout: androidx.compose.ui.text.TextLayoutResult -> lineCount.intValue = layout.lineCount } },
                            color = AppTheme.sternColorsPalette.txtReversed,
                        )
                    }
                }
            }

            // derivedStateOf notifies readers only when the comparison flips between true and
            // false, not on every change of currentPage.
            val descriptionVisible by remember { derivedStateOf { pagerState.currentPage == page } }
            // restarts whenever this page becomes or stops being the current one
            LaunchedEffect(descriptionVisible) {
            }
        }
    }
}
