/*
 * Renders a teaser inside a Surface and, while it stays in composition, watches the lazy list's
 * layout to report related teasers that have become fully visible. The composable launches an
 * effect that runs the suspend observer, and the observer turns each layout snapshot into a single
 * visible-or-not flag using the extension at the end. Only changes in that flag are collected, so
 * the callback fires once each time the item becomes fully visible, not on every scroll frame. The
 * callback is read through rememberUpdatedState, so a newer lambda is used without restarting the
 * effect.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel.Teaser
import de.selleza.analytics.data.TrackableTeaserContext

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
fun TeaserItem(
    teaser: Teaser,
    bookmarkedState: Boolean?,
    onClick: (Teaser) -> Unit,
    onRelatedTeaserShow: (Teaser) -> Unit,
    onBookmarkClick: (Teaser) -> Unit,
    darkMode: Boolean,
    lineLimit: Int,
    showImage: Boolean,
    windowType: WindowType,
    hasDivider: Boolean,
    listState: LazyListState,
    itemKey: String,
    modifier: Modifier = Modifier,
    spacing: Dp? = null,
    backgroundColor: Color? = null,
    emphasized: Boolean = false,
) {
    Surface(
        modifier = modifier.semantics { isTraversalGroup = true },
        content = {
            val relatedTeaserCallback = rememberUpdatedState(onRelatedTeaserShow)
            // Reports related teasers once they become fully visible in the list
            LaunchedEffect(listState, itemKey) {
                // The effect restarts only when listState or itemKey change, so the running
                // coroutine keeps the teaser and windowType from the composition that launched it.
                observeRelatedTeaserVisibility(
                    listState = listState,
                    itemKey = itemKey,
                    teaser = teaser,
                    windowType = windowType,
                    relatedTeaserCallback = relatedTeaserCallback
                )
            }
            TeaserItemComposable(
                emphasized = emphasized,
                darkMode = darkMode,
                onClick = onRelatedTeaserShow,
                teaser = teaser,
                listState = listState,
                anchorId = itemKey,
                windowType = windowType,
                accentColor = backgroundColor,
                hasDivider = hasDivider,
                lineLimit = lineLimit,
                showImage = showImage,
                spacing = spacing,
                onOpen = onClick,
                onAction = onBookmarkClick,
                bookmarkedState = bookmarkedState
            )
        }
    )
}

private suspend fun observeRelatedTeaserVisibility(
    listState: LazyListState,
    itemKey: String,
    teaser: Teaser,
    windowType: WindowType,
    relatedTeaserCallback: State<(Teaser) -> Unit>,
) {
    // Reading layoutInfo inside snapshotFlow re-emits on every layout change; distinctUntilChanged
    // then turns false, false, true, true, false into false, true, false.
    snapshotFlow { listState.layoutInfo }
        .map { layoutInfo -> layoutInfo.computeVisibleItemInfo(itemKey) }
        .distinctUntilChanged()
        .collect { visibleItem ->
            if (visibleItem) {
                // Because && binds tighter than ||, TOP_RELATEDS teasers are reported only outside
                // Compact windows, while RELATEDS teasers are reported in every window type.
                if (teaser.teaserContext == TrackableTeaserContext.TOP_RELATEDS && windowType != WindowType.Compact ||
                    teaser.teaserContext == TrackableTeaserContext.RELATEDS
                ) {
                    relatedTeaserCallback.value(teaser)
                }
            }
        }
}

/**
 * Fully visible means the item starts at or after offset 0 and ends within the viewport: with
 * viewportEnd 1000, offset 900 and size 200 gives 1100, so false; a missing key also gives false.
 */
private fun LazyListLayoutInfo.computeVisibleItemInfo(itemKey: String): Boolean {
    val viewportEnd = viewportEndOffset
    return visibleItemsInfo.any { itemInfo ->
        itemInfo.key == itemKey &&
                itemInfo.offset >= 0 &&
                itemInfo.size + itemInfo.offset <= viewportEnd
    }
}
