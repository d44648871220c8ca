/*
 * Finds the first SubHeadline whose id matches and scrolls the list to its key via
 * scrollToItemKey; when nothing matches, it returns without scrolling.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListState
import de.obvovan.stern.ui.entities.ContentDataUiModel

internal suspend fun scrollToSubHeadline(
    listState: LazyListState,
    contents: List<ContentDataUiModel>,
    subHeadlineId: String
) {
    val headline = contents.firstOrNull {
        it is ContentDataUiModel.SubHeadline && it.id == subHeadlineId
    }
    val key = headline?.key ?: return
    listState.scrollToItemKey(key)
}
