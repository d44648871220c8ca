/*
 * Wraps a sub-headline id callback so that each call launches a new coroutine in the given scope,
 * which runs scrollToSubHeadline with this list state and these entries.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToSubHeadlineHandler(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val entries: List<de.obvovan.stern.ui.entities.ContentDataUiModel>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        // Calls are neither queued nor cancelled against each other, so rapid taps can run several
        // scrolls at once.
        scope.launch {
            scrollToSubHeadline(listState, entries, id)
        }
    }
}
