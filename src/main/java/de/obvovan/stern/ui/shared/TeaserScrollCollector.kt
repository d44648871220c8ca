/*
 * Collector that ignores every emitted list item info, including null, and on each emission tells
 * the view cache that the list has scrolled.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import de.obvovan.stern.ui.common.viewcache.ViewCache
import kotlinx.coroutines.flow.FlowCollector

private class TeaserScrollCollector(private val viewCache: ViewCache, private val listState: LazyListState): FlowCollector<LazyListItemInfo?> {
    override suspend fun emit(it: LazyListItemInfo?) {
        viewCache.onScrolled(listState)
    }
}
