package de.obvovan.stern.ui.common.components.htmltext

import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.isSpecified

/**
 * <big>/<small> and font-size spans: the size relative to the surrounding text's size (or, where
 * that is unspecified, relative to the inherited size).
 */
fun RelativeSizeSpan.spanStyle(fontSize: TextUnit): SpanStyle =
    SpanStyle(fontSize = if (fontSize.isSpecified) fontSize * sizeChange else sizeChange.em)

/**
 * <tt>/<code> and font-family spans: the generic families Compose knows; any other family keeps
 * the surrounding font.
 */
fun TypefaceSpan.spanStyle(): SpanStyle? =
    when (family) {
        "monospace" -> SpanStyle(fontFamily = FontFamily.Monospace)
        "serif" -> SpanStyle(fontFamily = FontFamily.Serif)
        "sans-serif" -> SpanStyle(fontFamily = FontFamily.SansSerif)
        "cursive" -> SpanStyle(fontFamily = FontFamily.Cursive)
        else -> null
    }
