package de.cyletra.player.basic.ui.components.partials

import android.app.Activity
import android.view.WindowManager

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.unit.dp

/** Ensures the host [Activity]'s window keeps the screen on while this composition is active. */
@Composable
public fun KeepScreenOn() {
    // With no host activity every window call below is skipped, so the screen-on flag is never
    // set.
    val activity = LocalActivity.current
    val window = activity?.window
    // Keyed on the window, so the flag is set again if the window changes, and cleared when this
    // leaves the composition.
    DisposableEffect(window) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose { activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
    }
}

/**
 * Renders [content] with a zero minimum interactive component size, removing the internal padding
 * Material 3 adds around components such as icon buttons to reach the minimum touch-target size.
 */
@Composable
public fun WithoutInternalPadding(content: @Composable () -> Unit) {
    // Touch targets shrink to the components' own declared size.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
        content()
    }
}
