package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable
import de.cyletra.player.basic.ui.data.PlayerActions

/**
 * Emits no UI; calling it composes nothing.
 */
internal val liveLambda1: @Composable () -> Unit = { }

// Player actions that keep every default implementation
internal val liveLambda2: @Composable () -> Unit = {
    object : PlayerActions {}
}
