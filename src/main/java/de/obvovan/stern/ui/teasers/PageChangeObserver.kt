/*
 * Reports each pager page change to the analytics callbacks. PageChangeTransform folds a snapshot
 * flow of page indices into (previous, current) pairs. Pairs with equal indices and consecutive
 * duplicate pairs are then dropped, and PageChangeCollector reports what remains. invoke suspends
 * while collecting.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import de.obvovan.stern.ui.common.components.image.screen.gallery.PageIndexFlowProvider
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.runningFold

class PageChangeObserver(
    private val pagerState: PagerState,
    private val images: List<*>,
    private val galleryTitle: String?,
    private val interactionCallback: State<(GalleryInteraction, Int, Int) -> Unit>,
    private val userDragged: MutableState<Boolean>,
    private val pageViewCallback: State<(String, Int, Int) -> Unit>
) {
    suspend operator fun invoke() {
        // snapshotFlow re-runs PageIndexFlowProvider and emits whenever the snapshot state it
        // reads changes.
        val pageIndexFlow = snapshotFlow(
            PageIndexFlowProvider(
                pagerState,
                3
            )
        )
        // Pairs each page index with the one before it
        val accumulatedPageChangeFlow =
            pageIndexFlow.runningFold(
                Pair(
                    0,
                    pagerState.currentPage
                )
            ) { pagePair, pageIndex ->
                PageChangeTransform().invoke(pagePair, pageIndex)
            }
        // runningFold emits its seed first. With currentPage 2, the seed (0, 2) passes the filter
        // and is reported as a forward move from page 1. The snapshot's first value 2 then gives
        // (2, 2), which is dropped.
        PageChangeFilterFlow(accumulatedPageChangeFlow)
            .distinctUntilChanged()
            .collect(
                PageChangeCollector(
                    images,
                    galleryTitle,
                    interactionCallback,
                    userDragged,
                    pageViewCallback
                )
            )
    }
}
