/*
 * Groups five float visual settings for a single gallery card.
 */
package de.obvovan.stern.ui.teasers.gallery

internal data class CardVisuals(
    val xOffset: Float,
    val scale: Float,
    val opacity: Float,
    val zIndex: Float,
    val dimAlpha: Float,
)
