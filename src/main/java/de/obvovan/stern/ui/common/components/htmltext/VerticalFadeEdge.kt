/*
 * Three options naming which vertical edge or edges a fade applies to.
 */
package de.obvovan.stern.ui.common.components.htmltext

enum class VerticalFadeEdge {
    Top,
    Bottom,
    Both,
}
