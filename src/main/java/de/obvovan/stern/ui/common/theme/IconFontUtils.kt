package de.obvovan.stern.ui.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import unnamed.iconFont

/**
 * Utility functions for building text with icon fonts.
 * Icon fonts use custom fonts where icons are represented as characters.
 */
object IconFontUtils {

    /**
     * Builds an [AnnotatedString] that combines optional text and a font icon.
     *
     * @param icon The [Icon] to render.
     * @param textStyle Base style providing text formatting.
     * @param text Optional text placed before the icon.
     * @return An [AnnotatedString] ready for use in [androidx.compose.material3.Text] composables.
     */
    @Composable
    fun buildIconText(
        icon: Icon,
        textStyle: TextStyle,
        text: String? = null,
    ): AnnotatedString {
        // Text, when given, comes first and the icon always comes last. No space is added between
        // them.
        return buildAnnotatedString {
            // A null text adds no span, so the result holds only the icon glyph.
            if (text != null) {
                // Both spans copy the same fields from textStyle, so the text and the icon match
                // in colour, size and decoration. The only difference is the fontFamily.
                withStyle(
                    style = SpanStyle(
                        color = textStyle.color,
                        fontSize = textStyle.fontSize,
                        fontWeight = textStyle.fontWeight,
                        fontStyle = textStyle.fontStyle,
                        fontFamily = textStyle.fontFamily,
                        letterSpacing = textStyle.letterSpacing,
                        background = textStyle.background,
                        textDecoration = textStyle.textDecoration,
                    ),
                ) {
                    append(text)
                }
            }

            // Apply icon font family for the unicode character
            withStyle(
                style = SpanStyle(
                    color = textStyle.color,
                    fontSize = textStyle.fontSize,
                    fontWeight = textStyle.fontWeight,
                    fontStyle = textStyle.fontStyle,
                    fontFamily = iconFont,
                    letterSpacing = textStyle.letterSpacing,
                    background = textStyle.background,
                    textDecoration = textStyle.textDecoration,
                ),
            ) {
                // The icon's unicode string only shows as a glyph under iconFont. In any other
                // font it would show as a plain character.
                append(icon.unicode)
            }
        }
    }
}
