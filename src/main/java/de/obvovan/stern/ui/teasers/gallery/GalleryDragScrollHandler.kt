/*
 * Routes a drag delta first to a scroll state and hands any leftover to a lazy list, so the text
 * scrolls before the list moves. Both layoutVariant branches run the same steps.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Feeds drag deltas to the text scroll state and passes what it does not consume on to the list.
 */
internal class GalleryDragScrollHandler(
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val layoutVariant: Int,
) : (PointerInputChange, Float) -> Unit {

    override fun invoke(
        pointerChange: PointerInputChange,
        dragAmount: Float,
    ) {
        when (layoutVariant) {
            0 -> {
                // The drag is negated so that moving the finger up scrolls the content forward.
                // dispatchRawDelta returns how much the scroll state took.
                val passToList = (-dragAmount)
                val scrollConsumed = scrollState.dispatchRawDelta(passToList)

                // A delta of 30 with 10 taken leaves 20 for the list.
                val unconsumed = passToList - scrollConsumed

                // The pointer change is consumed only when the text actually scrolled.
                if (scrollConsumed != 0f) {
                    pointerChange.consume()
                }

                if (unconsumed != 0f) {
                    // scrollBy suspends, so it runs in a coroutine on the given scope.
                    scope.launch {
                        listState.scrollBy(unconsumed)
                    }
                }
            }

            else -> {
                val passToList = (-dragAmount)
                val scrollConsumed = scrollState.dispatchRawDelta(passToList)

                val unconsumed = passToList - scrollConsumed

                if (scrollConsumed != 0f) {
                    pointerChange.consume()
                }

                if (unconsumed != 0f) {
                    scope.launch {
                        listState.scrollBy(unconsumed)
                    }
                }
            }
        }
    }
}
