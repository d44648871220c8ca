/*
 * Ties a LifecycleEventObserver to a DisposableEffect so the observer is added when the effect
 * starts and removed in onDispose.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Forwards the lifecycle events of [owner] to [onEvent] while this composable is in the composition.
 */
@Composable
fun ComposableLifecycle(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // Keyed on owner, so a new owner removes the old observer and registers a fresh one; onEvent
    // is captured when the effect starts, so a newer lambda is used only after the owner changes.
    DisposableEffect(owner) {
        val lifecycleObserver =
            LifecycleEventObserver { source, event ->
                onEvent(source, event)
            }
        owner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            owner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}
