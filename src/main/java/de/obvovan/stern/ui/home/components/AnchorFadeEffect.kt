/*
 * Sets a graphics layer's alpha from where the item with itemKey sits in the list, and can be used
 * wherever a GraphicsLayerScope block is expected. Each call reads the position fresh from
 * listState.layoutInfo, so the fade follows scrolling.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope

import de.obvovan.stern.ui.common.lazylist.normalizedItemPosition
import de.obvovan.stern.ui.common.lazylist.remap

internal class AnchorFadeEffect(
    private val listState: LazyListState,
    private val itemKey: String,
    private val mode: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        val lastItemY = listState.layoutInfo.normalizedItemPosition(itemKey)
        when (mode) {
            // Fades in above the anchor and fades out again below it
            0 -> if (lastItemY <= 0.0f) {
                graphicsLayerScope.alpha = remap(lastItemY, -1.0f, -0.3f, 0.0f, 1.0f)
            } else {
                graphicsLayerScope.alpha = remap(lastItemY, 0.3f, 1.0f, 1.0f, 0.3f)
            }
            else -> if (lastItemY <= 0.0f) {
                graphicsLayerScope.alpha = remap(lastItemY, -1.0f, -0.3f, 0.0f, 1.0f)
            } else {
                graphicsLayerScope.alpha = 1.0f
            }
        }
    }
}
