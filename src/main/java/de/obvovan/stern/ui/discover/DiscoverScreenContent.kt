/*
 * Renders the discover screen by handing the teaser list, window type, scroll state and callbacks
 * unchanged to VerticalMediaViewer, and draws nothing while there are no teasers.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.components.VerticalMediaViewer
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.shared.ContentCommand

/**
 * Discover Screen content.
 */
@Composable
fun DiscoverScreenContent(
    media: List<ContentDataUiModel.Teaser>,
    windowType: WindowType,
    lazyListState: LazyListState,
    onCommand: (ContentCommand) -> Unit,
    endMessageShown: () -> Unit,
    itemChanged: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list composes nothing, so VerticalMediaViewer never gets zero items and none of the
    // callbacks can fire from here.
    if (media.isNotEmpty()) {
        // The caller's modifier and lazyListState go straight through, so the caller controls
        // layout and can read the scroll position.
        VerticalMediaViewer(
            mediaList = media,
            windowType = windowType,
            modifier = modifier,
            onCommand = onCommand,
            endMessageShown = endMessageShown,
            itemChanged = itemChanged,
            lazyListState = lazyListState
        )
    }
}
