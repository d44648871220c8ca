package de.cyletra.player.basic.ui.themes

/**
 * Theme settings of the basic player UI.
 *
 * isAudio marks the theme for audio playback instead of the normal video player.
 *
 * isDarkMode holds whether the theme is in dark mode or light mode.
 */
data class PlayerBasicTheme(
    val isAudio: Boolean = false,
    val isDarkMode: Boolean = false,
)
