package de.qualatra.newsapp.features.debugdrawer

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class ConsoleLogScrollToEnd(private val scrollState: LazyListState, private val messages: List<Message>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This first jump brings the last item into view, so layoutInfo lists it before .last()
        // below is read.
        scrollState.scrollToItem(messages.lastIndex, 0)
        // Offset by the last visible item's size so the end of the log is shown.
        scrollState.scrollToItem(
            index = this.messages.size - 1,
            scrollOffset = this.scrollState.layoutInfo.visibleItemsInfo
                .last().size
        )
    }
}
