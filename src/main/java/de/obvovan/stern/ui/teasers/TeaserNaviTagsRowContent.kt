/*
 * Builds the items of a lazy tag row, one TeaserNaviTagItem per tag, and implements the function
 * type so an instance can serve as a lazy list's content block.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import de.obvovan.stern.ui.common.theme.model.AppDimensions

/**
 * Content of the navigation tags row.
 */
class TeaserNaviTagsRowContent(
    private val tags: List<String>,
    private val dimensions: AppDimensions,
    private val listState: LazyListState,
    private val onTagClick: (String) -> Unit,
    private val tagColor: Long,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Items carry no explicit key, so they are identified by position. Each item also gets the
        // whole tag list and the shared list state along with its own index.
        scope.itemsIndexed(tags) { index, tag ->
            TeaserNaviTagItem(
                tag = tag,
                index = index,
                tags = tags,
                dimensions = dimensions,
                listState = listState,
                onTagClick = onTagClick,
                tagColor = tagColor,
            )
        }
    }
}
