/*
 * Used as a graphics-layer block: shifts the card from its xOffset by spacing times error, scales
 * it evenly and sets alpha from content.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class CardGraphicsLayerLambda(
    val currentItem: CardVisuals,
    val spacing: Float,
    val error: Float,
    val content: Float
) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        // The cast throws for any other receiver.
        val scope = param as GraphicsLayerScope
        // xOffset 10, spacing 8, error 0.5 gives translationX 6.
        scope.translationX = currentItem.xOffset - spacing * error
        val scale = currentItem.scale
        scope.scaleX = scale
        scope.scaleY = scale
        scope.alpha = content
    }
}
