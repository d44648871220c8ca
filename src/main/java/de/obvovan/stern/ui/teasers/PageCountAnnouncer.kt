/*
 * Reports the title, item count and 1-based current page through the function that
 * pageLabelFunction returns. A null title is sent as an empty string.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

class PageCountAnnouncer(
    private val title: String?,
    private val items: List<*>,
    private val pagerState: PagerState,
    private val label: State<(String, Int, Int) -> Unit>
) {
    suspend operator fun invoke() {
        pageLabelFunction(label).invoke(title.orEmpty(), items.size, pagerState.currentPage + 1)
    }
}
