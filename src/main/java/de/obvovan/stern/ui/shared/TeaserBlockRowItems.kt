/*
 * Draws one row of a teaser block as a lazy-list item. The instance is built once with block-wide
 * settings and is then invoked once per row index. Each call takes teaserGroups[index], fills the
 * full width with a background and centres a width-capped Row. The Row holds equally weighted
 * ContentLayoutItem cells separated by spacers. All cells share the same callbacks, view cache,
 * player state and list state, so events from any row reach the same handlers.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState

/**
 * totalSlots is the number of cells that a full row holds; each group's size is compared with it
 * to size the trailing filler.
 */
internal class TeaserBlockRowItems(
    private val teaserGroups: List<List<ContentDataUiModel>>,
    private val backgroundColor: Color?,
    private val dimensions: AppDimensions,
    private val totalSlots: Int,
    private val blockType: TeaserBlockType,
    private val blockIndex: Int,
    private val isHighlighted: Boolean,
    private val cornerRadius: Dp,
    private val contentData: ContentDataUiModel,
    private val contentId: String,
    private val maxItems: Int,
    private val teaserItems: List<ContentDataUiModel>,
    private val windowType: WindowType,
    private val onClick: (ContentDataUiModel) -> Unit,
    private val viewCache: ViewCache,
    private val isEmbedded: Boolean,
    private val onVisibilityChanged: (String, Boolean) -> Unit,
    private val analyticsKey: String,
    private val onItemSelected: (ContentDataUiModel) -> Unit,
    private val playerState: EmbeddedUiPlayerState,
    private val listState: LazyListState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within teaserGroups; an index outside it throws
        // IndexOutOfBoundsException.
        val rowItems = teaserGroups[index]
        // A null backgroundColor falls back to the theme's bgSecondary for the Box and cell
        // backgrounds, while ContentLayoutItem still receives the raw nullable value.
        val bgColor = backgroundColor ?: AppTheme.sternColorsPalette.bgSecondary
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor),
            contentAlignment = Alignment.Center
        ) {
            // The Box centres this capped Row, so on wide windows the row keeps maxTeaserSize and
            // the background shows on both sides.
            Row(
                modifier = Modifier
                    .widthIn(max = dimensions.maxTeaserSize)
                    .padding(horizontal = AppTheme.dimensions.teaserBlockHorizontalInset),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                rowItems.forEachIndexed { itemIndex, item ->
                    val keyPrefix = "$blockType ${rowItems.hashCode()}"
                    // Weight 1 per cell splits the remaining width evenly among cells, each still
                    // capped at maxTeaserSize.
                    val itemModifier = Modifier
                        .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                        .weight(1f)
                        .background(bgColor)
                    // pageSize and contents describe the whole block, not just this row; item is
                    // the cell's own model.
                    ContentLayoutItem(
                        contentData = contentData,
                        contentId = contentId,
                        pageSize = maxItems,
                        contents = teaserItems,
                        windowType = windowType,
                        dimensions = dimensions,
                        onItemClicked = onClick,
                        viewCache = viewCache,
                        isEmbedded = isEmbedded,
                        onVisibilityChanged = onVisibilityChanged,
                        analyticsKey = analyticsKey,
                        onItemSelected = onItemSelected,
                        playerState = playerState,
                        listState = listState,
                        keyPrefix = keyPrefix,
                        blockIndex = blockIndex,
                        modifier = itemModifier,
                        item = item,
                        isHighlighted = isHighlighted,
                        animateImageTransitions = true,
                        bgSecondary = false,
                        cornerRadius = cornerRadius,
                        backgroundColor = backgroundColor,
                        showTeaserRowDivider = false
                    )
                    // Spacers go only between neighbouring cells, never after the last one.
                    if (itemIndex < rowItems.size - 1) {
                        Spacer(Modifier.width(dimensions.space50))
                    }
                }
                // Fill the unused slots so that a short row keeps the item widths of a full one
                val placeholderSlots = totalSlots - rowItems.size
                // Example: with totalSlots 3 and two items, the filler weighs 1 like each cell, so
                // the cells keep roughly a full row's widths. A full or overfull row adds no
                // filler, because Modifier.weight rejects non-positive values.
                if (placeholderSlots > 0) {
                    Spacer(Modifier.weight(placeholderSlots.toFloat()))
                }
            }
        }
    }
}
