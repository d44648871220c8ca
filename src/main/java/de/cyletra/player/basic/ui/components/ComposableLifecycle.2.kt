package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Forwards the lifecycle events of [owner] to [onEvent] while this composable is in the composition.
 */
@Composable
fun ComposableLifecycle(owner: LifecycleOwner, onEvent: (event: Lifecycle.Event, owner: LifecycleOwner) -> Unit) {
    // Keyed on owner only. A new owner removes the old observer first, but a changed onEvent is
    // not picked up until the owner changes.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { source, event -> onEvent(event, source) }
        // An observer added late still receives the events up to the current state.
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
