/*
 * Lifecycle observer that launches a VerticalMediaViewerObserverEffect for the list in the given
 * scope. It does so when the owner pauses while the list's last item is visible; all other events
 * are ignored.
 */
package de.obvovan.stern.ui.discover.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VisibleItemObserver(
	val listState: LazyListState,
	val scope: CoroutineScope,
) : LifecycleEventObserver {
	override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
		// An empty list has no visible items, so lastOrNull returns null and nothing launches.
		// With 10 items, the check passes only when the last visible index is 9.
		val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
		// Only react when the list is paused while scrolled to its last item
		if (event == Lifecycle.Event.ON_PAUSE && lastVisibleItem != null && lastVisibleItem.index == listState.layoutInfo.totalItemsCount - 1) {
			scope.launch(block = VerticalMediaViewerObserverEffect(listState, null) as suspend CoroutineScope.() -> Unit)
		}
	}
}
