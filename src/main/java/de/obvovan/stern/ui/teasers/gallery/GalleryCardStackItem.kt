/*
 * Draws one page of a horizontal pager as a card in a stack. From the pager's current page and
 * drag fraction it picks a CardVisuals (offset, scale, opacity, z-order, dim) for this card's
 * position relative to the current page, then applies it through a graphics layer around the
 * image. Cards at or before the current page keep full alpha and get a z-order that rises for
 * lower indices. Cards one or two ahead peek out shrunken and dimmed, and cards further ahead
 * become an empty spacer. The instance is invoked once per page index and reads pagerState during
 * composition, so it follows the drag.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.zIndex
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio

/**
 * Card stack item - renders a single image card and handles stacking + overlay.
 */
internal class GalleryCardStackItem(
    private val pagerState: PagerState,
    private val stackOffset: Float,
    private val cardSpacing: Float,
    private val windowType: WindowType,
    private val items: List<ContentDataUiModel.Image>,
    private val horizontalPadding: Dp,
    private val containerAspectRatio: Float,
    private val onImageClick: (Int) -> Unit,
) : @Composable (Int) -> Unit {

    @Composable
    override fun invoke(index: Int) {
        val itemSpacing = ItemSpacing
        val currentPage = pagerState.currentPage
        // Fraction of a page the drag has moved away from currentPage, between -0.5 and 0.5. It is
        // positive when moving towards the next page.
        val offset = pagerState.currentPageOffsetFraction
        val pageCount = pagerState.pageCount
        // Continuous position relative to the view: index 3, currentPage 2 and offset 0.4 give
        // 0.6.
        val pageOffset = index - currentPage - offset

        val OVERLAY_MAX_ALPHA = 0.6f
        // This is the whole-page distance, and together with the drag fraction it sets the dim.
        // Distance 1 with offset 0.5 gives (1 − 0.5) × 0.6 = 0.3, while the current page dims only
        // when dragged backwards (offset −0.5 gives 0.3).
        val distance = index - currentPage

        // Darkening overlay grows with the distance from the current page.
        val dimAlpha = ((distance - offset) * OVERLAY_MAX_ALPHA).coerceIn(0f, OVERLAY_MAX_ALPHA)

        val visuals = when {
            index < currentPage -> {
                val distFromCurrent = currentPage - index
                if (distFromCurrent > 1) {
                    // Two or more pages behind: parked at -stackOffset with no dim. Its opacity
                    // and z-order here are replaced further down because it lies at or before the
                    // current page.
                    CardVisuals(-stackOffset, 1f, 0f, 0f, 0f)
                } else {
                    val frac = kotlin.math.abs(offset)
                    val depth2Scale = (frac * 2f).coerceIn(0f, 1f)
                    val isSmallLayout =
                        windowType == WindowType.Medium ||
                            windowType == WindowType.Compact
                    val depth1EndScale = if (isSmallLayout) 0.96f else 0.97f

                    // Dragging back towards this card slides it from -stackOffset towards 0.
                    // Offset −0.25 gives xOffset −0.75 × stackOffset, opacity 0.25 and, on small
                    // layouts, scale lerp(0.96, 1, 0.5) = 0.98.
                    if (offset < 0f) {
                        CardVisuals(
                            xOffset = -stackOffset * (1f + offset),
                            scale = lerp(depth1EndScale, 1f, depth2Scale),
                            opacity = kotlin.math.abs(offset),
                            zIndex = 60f,
                            dimAlpha = dimAlpha,
                        )
                    } else {
                        // Swiped right: neighbour stays hidden at its stacked position.
                        CardVisuals(
                            xOffset = -stackOffset,
                            scale = 1.0f,
                            opacity = 0f,
                            zIndex = 0f,
                            dimAlpha = 0f,
                        )
                    }
                }
            }

            index == currentPage -> {
                val frac = kotlin.math.abs(offset)

                // At either end the pager cannot advance, so the card is nudged by the raw
                // fraction in pixels, which is less than one pixel, instead of by a scaled
                // distance.
                if (currentPage == 0 && offset < 0f) {
                    // First page dragged backwards
                    CardVisuals(
                        xOffset = frac,
                        scale = 1f,
                        opacity = 1f,
                        zIndex = 100f,
                        dimAlpha = dimAlpha,
                    )
                } else if (currentPage == pageCount - 1 && offset > 0f) {
                    // Last page dragged forwards
                    CardVisuals(
                        xOffset = -offset,
                        scale = 1f,
                        opacity = 1f,
                        zIndex = 100f,
                        dimAlpha = dimAlpha,
                    )
                } else if (offset > 0f) {
                    // Moving on to the next page, the card slides left by up to stackOffset.
                    // Offset 0.4 gives xOffset −0.4 × stackOffset and opacity 0.6, although the
                    // alpha applied below stays 1 for the current page.
                    CardVisuals(
                        xOffset = -stackOffset * offset,
                        scale = 1.0f,
                        opacity = 1.0f - offset,
                        zIndex = 100f,
                        dimAlpha = dimAlpha,
                    )
                } else {
                    // At zero offset or when dragged backwards, the card shifts right by the
                    // dragged fraction of cardSpacing while the previous card moves in from the
                    // left.
                    CardVisuals(
                        xOffset = frac * cardSpacing,
                        scale = 1f,
                        opacity = 1f,
                        zIndex = 100f,
                        dimAlpha = dimAlpha,
                    )
                }
            }

            // Three or more pages ahead the card is fully transparent, so the Spacer branch below
            // draws nothing for it.
            index >= currentPage + 3 || (index - currentPage >= 3) -> {
                CardVisuals(0f, 1f, 0f, 0f, 0f)
            }

            else -> {
                val distance = index - currentPage
                // Peeks to the right by (distance − offset) × cardSpacing, capped at two spacings.
                // Distance 2 with offset −0.5 would give 2.5 and is held at 2.
                var xOffset = distance * cardSpacing + (-offset * cardSpacing)
                val maxOffset = 2 * cardSpacing
                xOffset = xOffset.coerceAtMost(maxOffset)

                val isSmallLayout =
                    windowType == WindowType.Medium ||
                        windowType == WindowType.Compact

                val depth1EndScale = if (isSmallLayout) 0.96f else 0.97f
                val depth2EndScale = when {
                    windowType == WindowType.Medium -> 0.91f
                    windowType == WindowType.Compact -> 0.92f
                    else -> 0.94f
                }
                // Progress reaches 1 after half a page of forward drag. Offset 0.25 gives 0.5, so
                // on small layouts the card at distance 1 scales to lerp(0.96, 1, 0.5) = 0.98 and
                // the card at distance 2 grows towards the depth-1 size; a backwards drag keeps
                // both at their resting scale.
                val progress = (kotlin.math.abs(offset) * 2f).coerceIn(0f, 1f)
                val scale = when (distance) {
                    1 -> if (offset > 0) lerp(depth1EndScale, 1f, progress) else depth1EndScale
                    2 ->
                        if (offset > 0) {
                            lerp(
                                depth2EndScale,
                                depth1EndScale,
                                progress,
                            )
                        } else {
                            depth2EndScale
                        }
                    else -> 1f
                }

                // zIndex 29 or 28 keeps the nearer card above the farther one. Opacity 1 keeps
                // both out of the Spacer branch.
                CardVisuals(xOffset, scale, 1f, 30f - distance, dimAlpha)
            }
        }

        // True for the current and earlier pages. For these, the alpha and z-order below ignore
        // visuals.opacity and visuals.zIndex.
        val isHiddenBehind = index <= pagerState.currentPage

        // Only cards ahead with zero opacity, which means three or more pages ahead, are replaced
        // by an empty full-size spacer.
        if (visuals.opacity <= 0f && !isHiddenBehind) {
            Spacer(Modifier.fillMaxSize())
            return
        }

        // Shadow fades out as the card moves away from its resting position.
        val elevation = when {
            // The last item and cards two or more ahead cast no shadow. A negative pageOffset
            // covers earlier pages and the current page while dragged forwards, and these keep the
            // full shadow.
            index == items.lastIndex -> 0.dp
            index > pagerState.currentPage + 1 -> 0.dp
            pageOffset < 0f -> CardShadowElevation

            else -> {
                // Otherwise the shadow fades linearly over the first 0.3 of a page: |pageOffset|
                // 0.15 gives half of CardShadowElevation, and 0.3 or more gives none.
                val fadeFrac = 0.3f
                val absOffset = kotlin.math.abs(pageOffset)
                if (absOffset <= fadeFrac) {
                    CardShadowElevation * ((fadeFrac - absOffset) / fadeFrac)
                } else {
                    0.dp
                }
            }
        }

        val zIndex =
            if (isHiddenBehind) {
                // Lower indices get higher values: with 10 items, index 2 gives 108 and index 3
                // gives 107.
                items.size - index + 100f
            } else {
                visuals.zIndex
            }

        // Cards at or before the current page stay fully opaque.
        val backgroundAlpha =
            when {
                isHiddenBehind -> 1.0f
                else -> visuals.opacity
            }

        // graphicsLayer comes before shadow and clip, so the shadow and the rounded clip move,
        // scale and fade with the card. The shadow uses clip = false so it draws outside the
        // rounded shape.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = horizontalPadding)
                .zIndex(zIndex)
                .graphicsLayer {
                    // Clamped so that no card travels further left than the stack position
                    // -stackOffset.
                    translationX = visuals.xOffset.coerceAtLeast(-stackOffset)
                    scaleX = visuals.scale
                    scaleY = visuals.scale
                    // Only a card given zIndex 100, the current page, tilts by two degrees per
                    // page of offset: offset 0.3 gives pageOffset −0.3 and −0.6°.
                    rotationZ = if (visuals.zIndex == 100f) pageOffset * 2f else 0f
                    alpha = backgroundAlpha
                }
                .shadow(elevation, RoundedCornerShape(AppTheme.dimensions.space02), clip = false)
                .clip(RoundedCornerShape(AppTheme.dimensions.space02))
                .background(Color.Black)
                .border(
                    width = HairlineWidth,
                    color =
                        Color.White.copy(
                            alpha = if (isSystemInDarkTheme()) 0.2f else 0.5f,
                        ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            val imageData = items[index]
            val imageReference = imageData.imageReference
            // Uses the preferred ratio when it is positive, otherwise the original ratio, which
            // may be null.
            val ratio = imageReference?.preferredRatio?.takeIf { it > 0.0 }
                ?: imageReference?.originalRatio
            val aspectRatio = ImageAspectRatio.getAspectRatioByDoubleValue(ratio)
            // With no ratio the image is treated as 16:9. An image wider than the container fills
            // its width, otherwise its height, so 1.78 against a container ratio of 1.5 fills the
            // width.
            val resolvedRatio = ratio?.toFloat() ?: (16f / 9f)
            val imageModifier = Modifier
                .align(Alignment.Center)
                .let { if (resolvedRatio > containerAspectRatio) it.fillMaxWidth() else it.fillMaxHeight() }

            // While image data is unavailable, the ratio falls back to 1:1 on Compact and 16:9 on
            // other window types.
            AppImageView(
                listOf(items[index]),
                0,
                modifier = imageModifier,
                contentScale = ContentScale.Fit,
                dataUnavailableImageRatio =
                    aspectRatio
                        ?: (
                            if (windowType ==
                                WindowType.Compact
                            ) {
                                ImageAspectRatio.AspectRatio.Ratio1X1
                            } else {
                                ImageAspectRatio.AspectRatio.Ratio16X9
                            }
                        ),
                loaderBackgroundColor = Color.Black,
            )

            // The dim layer sits over the image and under the click layer.
            if (visuals.dimAlpha > 0f) {
                Box(
                    Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = visuals.dimAlpha)),
                )
            }

            // A transparent top layer catches clicks without a ripple and reports this page index.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onImageClick(index) },
                    ),
            )
        }
    }
}
