/*
 * A fixed Glance colour set for the home-screen widgets, built from six private colours; each role
 * pairs a day colour with a night colour.
 */
package de.obvovan.stern.ui.appwidget.util

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders

/**
 * The widgets' Glance colours, one value for day and one for night each.
 */
object MyAppWidgetGlanceColorScheme {
    /**
     * Only these six colours are used; every role below picks from them.
     */
    private val red = Color(0xFFCC0000)
    private val white = Color(0xFFFFFFFF)
    private val black = Color(0xFF121212)
    private val gray = Color(0xFF6B6B6B)
    private val lightGray = Color(0xFFE6E6E6)
    private val darkGray = Color(0xFF2B2B2B)

    /**
     * Each ColorProvider takes the day colour first and the night colour second. When this set is
     * the GlanceTheme's, the widget code reads primary, onPrimary and onBackground from it.
     * Primary stays red in both modes, so titles, kickers and spinners look the same day and
     * night. Background and onBackground swap white and black at night, keeping body text
     * readable. inversePrimary goes from white by day to red at night.
     */
    val colors: ColorProviders = colorProviders(
        primary = ColorProvider(red, red),
        onPrimary = ColorProvider(white, white),
        primaryContainer = ColorProvider(lightGray, darkGray),
        onPrimaryContainer = ColorProvider(black, white),
        secondary = ColorProvider(gray, lightGray),
        onSecondary = ColorProvider(white, black),
        secondaryContainer = ColorProvider(lightGray, darkGray),
        onSecondaryContainer = ColorProvider(black, white),
        tertiary = ColorProvider(gray, lightGray),
        onTertiary = ColorProvider(white, black),
        tertiaryContainer = ColorProvider(lightGray, darkGray),
        onTertiaryContainer = ColorProvider(black, white),
        error = ColorProvider(red, red),
        errorContainer = ColorProvider(lightGray, darkGray),
        onError = ColorProvider(white, white),
        onErrorContainer = ColorProvider(black, white),
        background = ColorProvider(white, black),
        onBackground = ColorProvider(black, white),
        surface = ColorProvider(white, black),
        onSurface = ColorProvider(black, white),
        surfaceVariant = ColorProvider(lightGray, darkGray),
        onSurfaceVariant = ColorProvider(gray, lightGray),
        outline = ColorProvider(gray, gray),
        inverseOnSurface = ColorProvider(white, black),
        inverseSurface = ColorProvider(black, white),
        inversePrimary = ColorProvider(white, red),
        widgetBackground = ColorProvider(white, black),
    )
}
