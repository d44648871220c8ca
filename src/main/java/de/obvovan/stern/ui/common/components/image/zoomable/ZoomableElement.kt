/*
 * Describes a zoomable modifier: create builds a ZoomableNode from the four settings, and update
 * copies them onto an existing node. As a data class it provides the equals and hashCode that
 * Compose uses to decide whether an existing node needs updating. inspectableProperties reports
 * the same four values under the name "zoomable".
 */
package de.obvovan.stern.ui.common.components.image.zoomable

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

private data class ZoomableElement(
    val zoomState: ZoomState,
    val zoomEnabled: Boolean,
    val enableOneFingerZoom: Boolean,
    val scrollGesturePropagation: ScrollGesturePropagation,
) : ModifierNodeElement<ZoomableNode>() {

    override fun create(): ZoomableNode {
        return ZoomableNode(
            zoomState, zoomEnabled, enableOneFingerZoom, scrollGesturePropagation,
        )
    }

    override fun update(node: ZoomableNode) {
        with(node) {
            // Only a different zoom state is given the node's current layout size, and this
            // happens before it is installed, so the new state starts with the size already known.
            if (this.zoomState != this@ZoomableElement.zoomState) {
                this@ZoomableElement.zoomState.setLayoutSize(node.size)
                this.zoomState = this@ZoomableElement.zoomState
            }
            // The remaining settings are reassigned every time, whether or not they changed.
            this.canZoom = this@ZoomableElement.zoomEnabled
            this.panZoomLock = this@ZoomableElement.enableOneFingerZoom
            this.scrollGesturePropagation = this@ZoomableElement.scrollGesturePropagation
        }
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "zoomable"
        properties["zoomState"] = zoomState
        properties["zoomEnabled"] = zoomEnabled
        properties["enableOneFingerZoom"] = enableOneFingerZoom
        properties["scrollGesturePropagation"] = scrollGesturePropagation
    }
}
