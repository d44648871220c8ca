/*
 * Names the two scroll-propagation modes that the zoomable node receives.
 */
package de.obvovan.stern.ui.common.components.image.zoomable

internal enum class ScrollGesturePropagation {
    ContentEdge,
    NotZoomed
}
