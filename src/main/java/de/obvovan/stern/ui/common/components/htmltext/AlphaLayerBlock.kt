/*
 * Sets a graphics layer's alpha from an observed numeric state, converting whatever Number it
 * holds to Float on each call.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock(private val alphaState: State<Number>) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alphaState.value.toFloat()
    }
}
