/*
 * Kinds of gallery interaction, each paired with a lowercase snake_case raw string, while the
 * constant names are upper case.
 */
package de.selleza.analytics.data

enum class GalleryInteraction(val rawValue: String) {
    LEFT("left"),
    RIGHT("right"),
    MORE("more"),
    LESS("less"),
    LIGHTBOX("lightbox"),
    LIGHTBOX_SYMBOL("lightbox_symbol"),
    SWIPE_RIGHT("swipe_right"),
    SWIPE_LEFT("swipe_left"),
    TEXT_SCROLLED("text_scrolled")
}
