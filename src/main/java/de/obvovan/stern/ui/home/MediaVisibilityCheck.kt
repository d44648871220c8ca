/*
 * Checks on each call whether the media item is among the list's visible items; a null media key
 * or null color gives false.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.entities.ContentDataUiModel

class MediaVisibilityCheck(
    private val media: ContentDataUiModel.Media?,
    private val color: Color?,
    private val listState: LazyListState,
) :
    () -> Boolean {
    override fun invoke(): Boolean {
        if (media?.key == null || color == null) return false
        val visibleItems = listState.layoutInfo.visibleItemsInfo
        if (visibleItems.isEmpty()) return false
        return visibleItems.any {
            // Offsets count from the viewport start: offset -300 with size 300 ends there and
            // fails, while size 301 passes.
            it.key == media.key &&
                (it.offset + it.size) > 0
        }
    }
}
