/*
 * Renders teaser group headers and a horizontally scrolling teaser row as items of a lazy list.
 * TeaserItemRenderer shows a large header or a default header, or nothing at all for Extra groups.
 * A background color passed in by the caller overrides the group's own color and forces dark
 * content. TeaserBlockOpulentMItem hands its row's scroll state to the caller through a callback,
 * and pads the row so that on wide screens its content sits centered while still scrolling to the
 * screen edges.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.TeaserGroupHeaderType
import de.obvovan.stern.ui.teasers.DefaultBlockHeader
import de.obvovan.stern.ui.teasers.LargeBlockHeader

@Composable
internal fun LazyItemScope.TeaserItemRenderer(
    group: ContentDataUiModel.TeaserGroup,
    backgroundColor: Color?,
    onClick: (ContentDataUiModel) -> Unit,
    windowType: WindowType,
) {
    // With no explicit color, the color comes from the group's block type.
    val bgColor = backgroundColor ?: backgroundColor(group.teaserGroup)
    // The Large check comes first, so a large header is shown even for an Extra group.
    if (group.groupHeaderType == TeaserGroupHeaderType.Large) {
        LargeBlockHeader(
            headerData = group,
            onClick = { onClick(it) },
            windowType = windowType,
            darkContent = if (backgroundColor != null) true else isSystemInDarkTheme(),
            modifier = Modifier.background(bgColor),
        )
    } else if (group.teaserGroup != TeaserBlockType.Extra) {
        // The Box spans the full width so the background reaches the screen edges, while the
        // header inside is capped at maxTeaserSize and centered.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor),
        ) {
            val dimensions = AppTheme.dimensions
            val horizontalInset = dimensions.teaserBlockHorizontalInset
            DefaultBlockHeader(
                headerData = group,
                onClick = { onClick(it) },
                modifier = Modifier
                    .widthIn(max = dimensions.maxTeaserSize)
                    .align(alignment = Alignment.Center)
                    .padding(start = horizontalInset, end = horizontalInset),
                windowType = windowType
            )
        }
    }
}

@Composable
internal fun LazyItemScope.TeaserBlockOpulentMItem(
    onListStateReady: (LazyListState) -> Unit,
    backgroundColor: Color?,
    windowType: WindowType,
    rowContent: LazyListScope.() -> Unit,
) {
    val listState = rememberLazyListState()
    // Keyed on Unit, so the state is reported when the item enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onListStateReady(listState)
    }
    val bgColor = backgroundColor ?: AppTheme.sternColorsPalette.bgSecondary
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor),
        contentAlignment = Alignment.Center,
    ) {
        val screenWidth = getAppWindowSize().widthSize.dp
        val dimensions = AppTheme.dimensions
        // Centers the row content once the screen is wider than the maximum teaser size
        val horizontalPadding = remember(screenWidth) {
            if (screenWidth > dimensions.maxTeaserSize) {
                // For example, with a 900dp screen, a 600dp maxTeaserSize and a 16dp inset, this
                // gives 16 + 300/2 = 166dp of padding on each side.
                dimensions.teaserBlockHorizontalInset + (screenWidth - dimensions.maxTeaserSize) / 2
            } else {
                dimensions.teaserBlockHorizontalInset
            }
        }
        // The padding is applied as contentPadding, so items can still scroll through the padded
        // area to the screen edges. Item spacing is space20 on Compact windows and space30
        // otherwise.
        LazyRow(
            modifier = Modifier.background(bgColor),
            state = listState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(
                if (windowType == WindowType.Compact) {
                    AppTheme.dimensions.space20
                } else {
                    AppTheme.dimensions.space30
                }
            ),
        ) {
            // The caller supplies the row's items, which are drawn with the state that was handed
            // out through onListStateReady.
            rowContent()
        }
    }
}
