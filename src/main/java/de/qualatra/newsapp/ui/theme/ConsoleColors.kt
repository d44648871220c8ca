/*
 * Holds one console-style palette: a background, a main color and five hues, filled by position.
 */
package de.qualatra.newsapp.ui.theme

import androidx.compose.ui.graphics.Color

data class ConsoleColors(
    val background: Color,
    val main: Color,
    val red: Color,
    val orange: Color,
    val gray: Color,
    val green: Color,
    val blue: Color
)
