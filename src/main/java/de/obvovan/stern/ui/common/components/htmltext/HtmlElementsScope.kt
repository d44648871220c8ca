/*
 * Wraps a single ColorPalette in an immutable value type with structural equality.
 */
package de.obvovan.stern.ui.common.components.htmltext

import de.obvovan.stern.ui.common.components.htmltext.style.ColorPalette

data class HtmlElementsScope(
    val colorPalette: ColorPalette,
)
