/*
 * Adds padding for the given window insets and paints a scrim over the bottom inset area. The
 * scrim element is chained before windowInsetsPadding, so its node draws over the full unpadded
 * bounds while later content sits inside the padding. The element builds the draw node once and,
 * when a changed element arrives, copies its three values into the existing node through update.
 * Compose uses equals to decide whether update runs.
 */
package de.obvovan.stern.ui.common

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import de.obvovan.stern.ui.common.theme.tokens.COLOR_NEUTRAL_930
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE

fun Modifier.windowInsetsPaddingWithBottomScrim(
  windowInsets: WindowInsets,
  isDarkTheme: Boolean,
  color: Color? = null
) = this.then(
    WindowInsetsPaddingWithBottomScrimElement(windowInsets, color, isDarkTheme)
).windowInsetsPadding(windowInsets)

private class WindowInsetsPaddingWithBottomScrimElement(
  val windowInsets: WindowInsets,
  val color: Color?,
  val isDarkTheme: Boolean,
) : ModifierNodeElement<WindowInsetsPaddingWithBottomScrimNode>() {
  override fun create(): WindowInsetsPaddingWithBottomScrimNode {
    // All three values are set here, before the node can draw, so the lateinit insets is never
    // read unset.
    return WindowInsetsPaddingWithBottomScrimNode().also { node ->
      node.insets = windowInsets
      node.color = color
      node.isDarkTheme = isDarkTheme
    }
  }

  override fun update(node: WindowInsetsPaddingWithBottomScrimNode) {
    node.insets = windowInsets
    node.color = color
    node.isDarkTheme = isDarkTheme
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WindowInsetsPaddingWithBottomScrimElement) return false

    if (windowInsets != other.windowInsets) return false
    if (color != other.color) return false
    if (isDarkTheme != other.isDarkTheme) return false

    return true
  }

  // Combines the same three fields that equals compares, keeping equal elements hash-equal; a null
  // color contributes 0.
  override fun hashCode(): Int {
    var result = windowInsets.hashCode()
    result = 31 * result + (color?.hashCode() ?: 0)
    result = 31 * result + isDarkTheme.hashCode()
    return result
  }

  override fun InspectorInfo.inspectableProperties() {
    name = "windowInsetsPaddingWithBottomScrim"
    properties["windowInsets"] = windowInsets
    properties["color"] = color
    properties["isDarkTheme"] = isDarkTheme
  }

  override fun toString(): String =
    "WindowInsetsPaddingWithBottomScrimElement(" +
        "windowInsets=$windowInsets, " +
        "color=$color, " +
        "isDarkTheme=$isDarkTheme)"
}

// Fills the area of the bottom window inset with a scrim before drawing the content.
private class WindowInsetsPaddingWithBottomScrimNode : Modifier.Node(), DrawModifierNode {
  lateinit var insets: WindowInsets
  var color: Color? = null
  var isDarkTheme: Boolean = false

  override fun ContentDrawScope.draw() {
    // Uses pixels at the current density. For example, a 48 px bottom inset in a 2000 px tall node
    // gives a rect starting at y=1952 with height 48.
    val bottomInset = insets.getBottom(this).toFloat()
    // An explicit color always wins. With a null color, the theme chooses the token, so a dark
    // theme gives COLOR_NEUTRAL_930.
    val scrimColor = color ?: if (isDarkTheme) COLOR_NEUTRAL_930 else DARK_COLOR_WHITE
    drawRect(
      color = scrimColor,
      topLeft = Offset(0f, size.height - bottomInset),
      size = Size(size.width, bottomInset)
    )
    // Drawn after the scrim so the content stays on top of it.
    drawContent()
  }
}
