/*
 * Shows a feed that snaps vertically with one teaser per screen, and reports scroll progress to
 * its caller. VerticalMediaViewer owns the LazyColumn and a coroutine that watches the first
 * visible index. Each teaser row is drawn by VerticalMediaViewerItemContent and the closing row by
 * EndMessage. The list state comes from the caller, so the index watcher, the snap behavior and
 * the objects built for each item all read the same scroll position.
 */
package de.obvovan.stern.ui.discover.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.components.buttons.AppBookmarkButton
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.shared.ContentCommand
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * The discover feed: one teaser per screen height, snapping from item to item, then the end message
 * (key "EndMessage", which [ScrollProgressProvider] looks for). [itemChanged] is called each time
 * another teaser becomes the first visible one, [endMessageShown] once the end message is composed.
 */
@Composable
fun VerticalMediaViewer(
    mediaList: List<ContentDataUiModel.Teaser>,
    windowType: WindowType,
    lazyListState: LazyListState,
    onCommand: (ContentCommand) -> Unit,
    endMessageShown: () -> Unit,
    itemChanged: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimensions = AppTheme.dimensions
    // Starts from the list state's current index, so a restored scroll position is the first value
    // rather than zero.
    val currentIndex = remember { mutableIntStateOf(lazyListState.firstVisibleItemIndex) }
    // The collector below is launched once per list state. Reading the callback through this
    // holder lets it call the newest itemChanged without restarting the collection.
    val onItemChanged by rememberUpdatedState(itemChanged)
    LaunchedEffect(lazyListState) {
        // drop(1) skips the value the flow emits when it starts, so only real scrolling calls
        // back. Starting at index 0 and scrolling to 1, then 2, calls onItemChanged twice.
        // distinctUntilChanged keeps repeated reads of the same index from calling again.
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .drop(1)
            .collect { index ->
                currentIndex.intValue = index
                onItemChanged()
            }
    }
    // The snap fling behavior uses the same list state, so a fling settles on an item boundary
    // instead of stopping between two full-height teasers.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = lazyListState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState),
    ) {
        // Keys come from the teasers. They must be unique and must differ from "EndMessage",
        // because LazyColumn rejects duplicate keys. contentType lets rows of the same teaser type
        // reuse each other's composition.
        items(
            count = mediaList.size,
            key = { mediaList[it].key },
            contentType = { mediaList[it].teaserType },
        ) { index ->
            VerticalMediaViewerItemContent(mediaList[index], lazyListState, windowType, onCommand)
        }
        // Comes after every teaser; with an empty mediaList it is the only row.
        item(key = "EndMessage") {
            val onShown by rememberUpdatedState(endMessageShown)
            // Keyed on Unit, the effect runs when the row enters composition, not on each
            // recomposition.
            LaunchedEffect(Unit) { onShown() }
            EndMessage(dimensions)
        }
    }
}

@Composable
private fun LazyItemScope.VerticalMediaViewerItemContent(
    teaser: ContentDataUiModel.Teaser,
    lazyListState: LazyListState,
    windowType: WindowType,
    onCommand: (ContentCommand) -> Unit,
) {
    val typography = AppTheme.typography.factTypography
    val palette = AppTheme.sternColorsPalette
    // Rebuilt only when the command callback or the teaser changes; the clickable below invokes it
    // with no arguments.
    val onClick = remember(onCommand, teaser) { ScrollProgressProvider(onCommand, teaser, 2) }
    // Invoked inside the graphicsLayer block, so its value is read while the layer is updated
    // rather than during composition.
    val alpha = remember(lazyListState, teaser) { ScrollProgressProvider(lazyListState, teaser, 0) }
    Box(
        modifier = Modifier
            .fillParentMaxSize()
            .semantics(properties = TeaserSemanticsSetter(teaser, 1))
            .clickable { onClick() },
        contentAlignment = Alignment.BottomStart,
    ) {
        teaser.image?.let {
            AppImageView(
                data = it,
                modifier = Modifier.fillMaxSize(),
                scale = ContentScale.Crop,
                ratio = ImageAspectRatio.AspectRatio.Ratio3X4,
            )
        }
        // The result is cast to Float and clamped, so 1.4 draws fully opaque and -0.2 fully
        // transparent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer { this.alpha = (alpha() as Float).coerceIn(0f, 1f) }
                .padding(AppTheme.dimensions.horizontalInset),
        ) {
            TeaserKicker(teaser.kicker, teaser.isLive, typography.eyebrowSmWithShadow, palette.txtReversed)
            Text(teaser.headline, style = typography.headlineLgWithShadow, color = palette.txtReversed)
            // Remembered with the same keys as the click handler, then cast to the (Boolean) ->
            // Unit shape the button expects.
            AppBookmarkButton(
                checked = teaser.isBookmarked,
                onCheckedChange = remember(onCommand, teaser) { TeaserBookmarkClick(onCommand, teaser) as (Boolean) -> Unit },
                modifier = Modifier.align(Alignment.End),
            )
        }
    }
}

/**
 * Takes the full width of the viewport but not its height, so the end row is only as tall as its
 * padded text.
 */
@Composable
internal fun LazyItemScope.EndMessage(dimensions: AppDimensions) {
    Box(modifier = Modifier.fillParentMaxWidth().padding(dimensions.space50), contentAlignment = Alignment.Center) {
        Text(
            stringResource(R.string.all_read_title),
            style = AppTheme.typography.factTypography.headlineMd,
            color = AppTheme.sternColorsPalette.txtSubtle900,
            textAlign = TextAlign.Center,
        )
    }
}
