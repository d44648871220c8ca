package de.obvovan.stern.ui.shared

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * Observes drag interactions on a LazyListState and emits a [ContentCommand.TeaserCarouselSwiped]
 * to the provided callback.
 *
 * It keeps only [DragInteraction]s and reports a swipe when a [DragInteraction.Stop] arrives.
 *
 * @param listState The [LazyListState] of the carousel to observe.
 * @param onCommand Callback where commands are emitted.
 */
internal suspend fun observeCarouselSwipes(
    listState: LazyListState,
    onCommand: (ContentCommand) -> Unit
) {
    // Only drags count; press or hover interactions from the same source are dropped.
    listState.interactionSource.interactions
        .filter { it is DragInteraction }
        .collectLatest { interaction ->
            if (interaction is DragInteraction.Stop) {
                // One command is sent per drag that ends with Stop; a drag ended by Cancel sends
                // nothing.
                onCommand(ContentCommand.TeaserCarouselSwiped)
            }
        }
}
