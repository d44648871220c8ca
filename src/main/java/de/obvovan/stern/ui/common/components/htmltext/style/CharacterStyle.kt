/*
 * Translates Android character spans into Compose SpanStyle values. Each extension takes the
 * surrounding TextStyle and copies its font family, size or weight into the result, so a span that
 * sets one attribute still keeps the base font. Only the StyleSpan mapping can return null, which
 * means there is no style to apply.
 */
package de.obvovan.stern.ui.common.components.htmltext.style

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Picks weight and slant from the Typeface style constant. NORMAL and any other value return null,
 * so the caller adds nothing. Only the base font size is carried over here, not the family or
 * weight.
 */
fun StyleSpan.spanStyle(textStyle: TextStyle): SpanStyle? =
    when (style) {
        Typeface.NORMAL -> null
        Typeface.BOLD -> SpanStyle(
            fontWeight = FontWeight.Bold,
            fontSize = textStyle.fontSize
        )
        Typeface.BOLD_ITALIC -> SpanStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Italic,
            fontSize = textStyle.fontSize
        )
        Typeface.ITALIC -> SpanStyle(
            fontStyle = FontStyle.Italic,
            fontSize = textStyle.fontSize
        )
        else -> null
    }

/**
 * A negative factor shifts the text down, by less than the BaselineShift.Subscript preset does.
 * The size is scaled to 70%, so 16sp becomes 11.2sp.
 */
fun SubscriptSpan.spanStyle(textStyle: TextStyle): SpanStyle {
    return SpanStyle(
        baselineShift = BaselineShift(-0.2f),
        fontFamily = textStyle.fontFamily,
        fontSize = (0.7 * textStyle.fontSize.value).sp,
        fontWeight = textStyle.fontWeight,
    )
}

/**
 * Uses the preset superscript shift with the same 70% scaling as the subscript, so both shrink
 * equally.
 */
fun SuperscriptSpan.spanStyle(textStyle: TextStyle): SpanStyle {
    return SpanStyle(
        baselineShift = BaselineShift.Superscript,
        fontFamily = textStyle.fontFamily,
        fontSize = (0.7 * textStyle.fontSize.value).sp,
        fontWeight = textStyle.fontWeight,
    )
}

/**
 * Color(Int) reads foregroundColor as packed ARGB, so the span's alpha is kept.
 */
fun ForegroundColorSpan.spanStyle(textStyle: TextStyle): SpanStyle =
    SpanStyle(
        color = Color(foregroundColor),
        fontFamily = textStyle.fontFamily,
        fontSize = textStyle.fontSize,
        fontWeight = textStyle.fontWeight,
    )

/**
 * Only adds the underline decoration, and copies the font fields from the base style in the same
 * way as the strikethrough mapping below.
 */
fun UnderlineSpan.spanStyle(textStyle: TextStyle): SpanStyle =
    SpanStyle(
        fontFamily = textStyle.fontFamily,
        fontSize = textStyle.fontSize,
        fontWeight = textStyle.fontWeight,
        textDecoration = TextDecoration.Underline,
    )

fun StrikethroughSpan.spanStyle(textStyle: TextStyle): SpanStyle =
    SpanStyle(
        fontFamily = textStyle.fontFamily,
        fontSize = textStyle.fontSize,
        fontWeight = textStyle.fontWeight,
        textDecoration = TextDecoration.LineThrough,
    )
