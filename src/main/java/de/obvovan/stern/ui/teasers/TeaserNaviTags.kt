/*
 * Renders a horizontally scrolling row of bordered tag buttons from a list of sub-navigation
 * links, and passes an item's link to the click callback when that link is present. The row is
 * drawn in an offscreen layer, so gradient rectangles blended with DstIn can fade its left edge
 * once it has been scrolled and its right edge while more items remain. The shared lazy list state
 * drives both fades and the last item's extra end padding.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.buttons.BorderButton
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.SubNavigationLinksUi

@Composable
fun TeaserNaviTags(
    subNavigationLink: List<SubNavigationLinksUi>,
    onMenuClick: (url: String) -> Unit,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    color: Color = AppTheme.sternColorsPalette.txtDefault,
) {
    val dimensions = AppTheme.dimensions
    // Under DstIn only the alpha of these colours matters: the row's content keeps the brush's
    // alpha at each point, so where the gradient is transparent the content disappears.
    val fadeColorTo = listOf(
        AppTheme.sternColorsPalette.bgReversed,
        Color.Transparent,
    )
    val fadeColorFrom = listOf(
        Color.Transparent,
        AppTheme.sternColorsPalette.bgReversed,
    )
    // This state is read inside the draw block and inside the items, so the fades and the padding
    // follow the current scroll position.
    val listState = rememberLazyListState()

    LazyRow(
        state = listState,
        modifier = modifier
            .fillMaxWidth()
            // Offscreen compositing so the DstIn fades only mask the row's own content
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                // The content must be drawn first, because the DstIn rectangles that follow can
                // only mask pixels that are already in the layer.
                drawContent()
                // For example, at a density of 2 this gives a fade 120 px wide.
                val fadeWidth = 60.dp.toPx()
                val listIsScrolled = listState.canScrollBackward
                val listIsAtEnd = !listState.canScrollForward
                // The left fade goes from transparent at x = 0 to the opaque end of the brush at
                // fadeWidth, and only appears once the row is away from its start.
                if (listIsScrolled) {
                    drawRect(
                        brush = Brush.horizontalGradient(fadeColorFrom, startX = 0f, endX = fadeWidth),
                        blendMode = BlendMode.DstIn,
                        size = Size(fadeWidth, size.height)
                    )
                }
                // With a width of 1080 px and a fade of 120 px, the rectangle covers x = 960 to
                // 1080.
                if (!listIsAtEnd) {
                    drawRect(
                        brush = Brush.horizontalGradient(
                            fadeColorTo,
                            startX = size.width - fadeWidth,
                            endX = size.width
                        ),
                        blendMode = BlendMode.DstIn,
                        topLeft = Offset(
                            size.width - fadeWidth,
                            0f
                        ),
                        size = Size(fadeWidth, size.height)
                    )
                }
            },
        horizontalArrangement = horizontalArrangement
    ) {
        // The first item has no leading gap, so the row starts flush with its bounds.
        itemsIndexed(subNavigationLink) { index, navigationItem ->
            val itemStartSpace = if (index == 0) 0.dp else dimensions.space10
            // The last item gets a 60 dp end gap only when the row can scroll backward.
            val endSpaceIfLast = if (index == subNavigationLink.lastIndex && listState.canScrollBackward) {
                Modifier.padding(end = dimensions.space60)
            } else {
                Modifier
            }
            // When an item has a null link, tapping it does nothing.
            BorderButton(
                onClick = { navigationItem.link?.let { onMenuClick(it) } },
                modifier = endSpaceIfLast
                    .padding(start = itemStartSpace)
                    .defaultMinSize(minHeight = 1.dp),
                tag = "menuItem",
                text = navigationItem.label,
                paddingValues = PaddingValues(
                    horizontal = dimensions.space15,
                    vertical = dimensions.space06
                ),
                borderColor = AppTheme.sternColorsPalette.bdLightTransparent600,
                contentColor = color,
                textStyle = AppTheme.typography.factTypography.interactiveSecondarySm,
            )
        }
    }
}
