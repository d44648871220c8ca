package de.cyletra.player.basic.ui.themes

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Defaults to a [PlayerBasicTheme] with audio and dark mode turned off
 */
val localPlayerBasicComposition = compositionLocalOf<PlayerBasicTheme> {
    // Used when no provider sits above the reader in the composition.
    PlayerBasicTheme()
}

/**
 * Audio theme with monochrome color schemes, dark or light depending on
 * the provided [PlayerBasicTheme].
 * Different kinds of ColorSchema to compose text or buttons
 */
@Composable
fun PlayerBasicAudioUITheme(
    content: @Composable () -> Unit
) {
    // Read through a compositionLocalOf, so a newly provided theme recomposes this function.
    val darkMode = localPlayerBasicComposition.current.isDarkMode
    // Dark audio scheme: white foreground on a black background, with surfaceVariant at 30% white.
    val audioColorsDark = darkColorScheme(
        primary = Color.White,
        onPrimary = Color.White,
        secondary = Color.White,
        onSecondary = Color.White,
        tertiary = Color.White,
        onTertiary = Color.White,
        background = Color.Black,
        onBackground = Color.White,
        surface = Color.White,
        onSurface = Color.White,
        surfaceVariant = Color.White.copy(alpha = 0.3f),
    )
    // Mirror of the dark scheme in black on white, with surfaceVariant at only 10% black.
    val audioColorsLight = lightColorScheme(
        primary = Color.Black,
        onPrimary = Color.Black,
        secondary = Color.Black,
        onSecondary = Color.Black,
        tertiary = Color.Black,
        onTertiary = Color.Black,
        background = Color.White,
        onBackground = Color.Black,
        surface = Color.Black,
        onSurface = Color.Black,
        surfaceVariant = Color.Black.copy(alpha = 0.1f),
    )
    // Both schemes are built on every composition; the dark mode flag only picks one.
    MaterialTheme(darkMode.let { if (it) audioColorsDark else audioColorsLight }, content = content)
}
