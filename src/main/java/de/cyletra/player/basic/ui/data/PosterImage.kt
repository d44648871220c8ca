package de.cyletra.player.basic.ui.data

/**
 * Poster loaded from a URL, shown unless isVisible is false.
 */
data class PosterImage(
    val url: String,
    val isVisible: Boolean = true,
    val contentDescription: String? = null,
)
