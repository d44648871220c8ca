/*
 * Provides the app's Material theme wrapper and a console palette picked by dark mode; the palette
 * is returned to the caller, not placed in MaterialTheme.
 */
package de.qualatra.newsapp.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColorPalette = lightColors(
    background = Color.White
)

private val DarkColorPalette = darkColors(
    background = Color.White
)

/**
 * Defaults to the system dark setting; arguments go by position as background, main, red, orange,
 * gray, green, blue, so reordering ConsoleColors fields would swap colors.
 */
@Composable
fun getConsoleColors(darkTheme: Boolean = isSystemInDarkTheme()) : ConsoleColors {
    return if (darkTheme) {
        // Dark mode pairs a black background and white text with the brighter Light hues.
        ConsoleColors(
            Color.Black,
            Color.White,
            LightRed,
            LightOrange,
            LightGray,
            LightGreen,
            LightBlue,
        )
    } else {
        // Light mode inverts this to white background, black text and the deeper Dark hues.
        ConsoleColors(
            Color.White,
            Color.Black,
            DarkRed,
            DarkOrange,
            DarkGray,
            DarkGreen,
            DarkBlue,
        )
    }
}

/**
 * Passes only typography and shapes, so MaterialTheme keeps its default colors.
 */
@Composable
fun GJNewsAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
