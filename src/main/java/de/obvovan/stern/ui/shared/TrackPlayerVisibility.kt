package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample

/**
 * Samples the list layout and reports to the caller whether the active item's
 * center lies inside the viewport.
 */
internal suspend fun trackPlayerVisibility(
    listState: LazyListState,
    activeKeyState: State<de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState>,
    onVisibilityChanged: (ContentCommand.MediaVisibilityChanged) -> Unit
) {
    // Layouts are compared by viewport bounds and visible keys and offsets, and sample passes at
    // most one layout per 100 ms.
    snapshotFlow { listState.layoutInfo }
        .distinctUntilChanged { old, new ->
            // Compare only viewport bounds and visible item keys and offsets.
            old.viewportStartOffset == new.viewportStartOffset &&
                old.viewportEndOffset == new.viewportEndOffset &&
                old.visibleItemsInfo.map { it.key to it.offset } == new.visibleItemsInfo.map { it.key to it.offset }
        }
        .sample(100.toDuration(DurationUnit.MILLISECONDS))
        .map { layoutInfo ->
            val activeKey = activeKeyState.value.activeKey
            // An active key that is not among the visible items yields null and counts as not
            // visible.
            val activeItemInfo = layoutInfo.visibleItemsInfo.find { it.key == activeKey }
                ?.takeIf { itemInfo ->
                    val itemVisibleOffset = itemInfo.offset + itemInfo.size / 2
                    // The item counts as visible by its center: offset -40 and size 100 give 10,
                    // which lies inside.
                    itemVisibleOffset in 0..layoutInfo.viewportEndOffset
                }

            // Keeping the key in the pair lets the next distinctUntilChanged emit again when the
            // active key changes, even with the same visibility.
            activeKey to (activeItemInfo != null)
        }
        .distinctUntilChanged()
        .collect { (activeKey, shouldPlayerBeVisible) ->
            onVisibilityChanged(ContentCommand.MediaVisibilityChanged(activeKey, shouldPlayerBeVisible))
        }
}
