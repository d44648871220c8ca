package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable
import de.cyletra.player.basic.ui.data.PlayerActions

// Player actions that keep every default implementation
internal val vodLambda: @Composable () -> Unit = {
    object : PlayerActions {}
}
