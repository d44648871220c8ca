@file:JvmName("BasicUIThemeKt")

package de.cyletra.player.basic.ui.themes

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * Applies the basic UI Material theme: the current color scheme with white
 * primary and content colors.
 */
@Composable
fun BasicUITheme(
    content: @Composable () -> Unit
) {
    // copy keeps every other color of the enclosing scheme; only these three are overridden.
    val colorScheme = MaterialTheme.colorScheme.copy(
        primary = Color.White,
        onSurface = Color.White,
        surfaceVariant = Color.White.copy(alpha = 0.5f)
    )
    MaterialTheme(colorScheme = colorScheme) {
        // MaterialTheme does not set LocalContentColor, so content outside a Surface would
        // otherwise keep the inherited color.
        CompositionLocalProvider(LocalContentColor provides Color.White, content = content)
    }
}
