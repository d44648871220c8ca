/*
 * Receives a page offset relative to the pager's current page. It either asks for more content or
 * records that page's key as seen, never both in one call.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import de.obvovan.stern.ui.entities.ContentDataUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles page-change events: fires tracking and could load more content.
 */
internal class GalleryPageChangeHandler2(
    private val loadMoreThreshold: Int?,
    private val pagerState: PagerState,
    private val onReachEnd: () -> Unit,
    private val scope: CoroutineScope,
    private val items: List<ContentDataUiModel.Image>,
    private val trackedState: MutableState<Set<String>>,
) : (Int) -> Unit {

    override fun invoke(relativeOffset: Int) {
        when {
            // Check if we need to load more
            loadMoreThreshold != null && pagerState.currentPage + relativeOffset >= loadMoreThreshold -> {
                onReachEnd()
            }

            // Track current slide
            pagerState.isScrollInProgress.not() -> {
                scope.launch {
                    val slideKey =
                        items
                            .getOrNull(
                                pagerState.currentPage + relativeOffset,
                            )?.key
                    if (slideKey != null && !trackedState.value.contains(slideKey)) {
                        // A new set is assigned rather than mutated so the state change is
                        // observed. Keys already present are not added again.
                        trackedState.value = trackedState.value.plus(slideKey)
                    }
                }
            }
        }
    }
}
