package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.jsoup.nodes.Element

/**
 * Border and padding read from an element's inline CSS by [parseStyle]; a null borderColor or a
 * zero borderWidth means no border.
 */
data class HtmlBoxStyle(
    val borderWidth: Float = 0F,
    val borderColor: Color? = null,
    val padding: Int = 0,
)

/** Reads border, border-width, border-color and padding of the element's style attribute. */
fun HtmlElementsScope.parseStyle(element: Element): HtmlBoxStyle {
    var width = 0F
    var color: Color? = null
    var padding: Int? = null
    fun readWidth(value: String): Float? = when (value) {
        BorderWidth.THIN -> Dimens.BORDER_WIDTH_1
        BorderWidth.MEDIUM -> Dimens.BORDER_WIDTH_3
        BorderWidth.THICK -> Dimens.BORDER_WIDTH_5
        else -> value.removeSuffix("px").toFloatOrNull()
    }
    for (declaration in element.attr("style").split(';')) {
        val name = declaration.substringBefore(':', "").trim().lowercase()
        val value = declaration.substringAfter(':', "").trim().lowercase()
        when (name) {
            "border" -> value.split(' ').filter { it.isNotBlank() }.forEach { part ->
                readWidth(part)?.let { width = it } ?: colorPalette[part]?.let { color = it }
            }
            "border-width" -> readWidth(value)?.let { width = it }
            "border-color" -> color = colorPalette[value]
            "padding" -> padding = value.removeSuffix("px").toFloatOrNull()?.toInt()
        }
    }
    // A border without its own padding gets the default inset so the text does not touch it.
    if (padding == null && color != null && width > 0F) padding = Dimens.PADDING_16
    return HtmlBoxStyle(width, color, padding ?: 0)
}

/** Draws the parsed border (if any) and insets the content by the parsed padding. */
fun Modifier.borderAndPadding(style: HtmlBoxStyle): Modifier {
    val bordered = if (style.borderColor != null && style.borderWidth > 0F) {
        border(style.borderWidth.dp, style.borderColor)
    } else {
        this
    }
    return bordered.padding(style.padding.dp)
}
