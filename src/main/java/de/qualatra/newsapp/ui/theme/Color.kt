/*
 * Two five-hue color sets as opaque ARGB constants; getConsoleColors uses the Dark set for light
 * mode and the Light set for dark mode.
 */
package de.qualatra.newsapp.ui.theme

import androidx.compose.ui.graphics.Color

val DarkRed = Color(0xFFB30000)
val DarkOrange = Color(0xFF804D00)
val DarkGray = Color(0xFF595959)
val DarkGreen = Color(0xFF006600)
val DarkBlue = Color(0xFF0000FF)

val LightRed = Color(0xFFFF6161)
val LightOrange = Color(0xFFEB8D00)
val LightGray = Color(0xFF999999)
val LightGreen = Color(0xFF00B800)
val LightBlue = Color(0xFF00A7FA)
