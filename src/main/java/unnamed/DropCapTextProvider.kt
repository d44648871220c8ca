/*
 * Supplies sample AnnotatedStrings, from plain text to mixed bold, underlined, coloured and
 * annotated spans, as parameters for Compose previews; the preview tooling renders one preview per
 * value. Styled samples are built with withStyle blocks, which push a span style, append text and
 * pop the style again.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class DropCapTextProvider : PreviewParameterProvider<AnnotatedString> {
    override val values = sequenceOf(
        // 1. Einfacher String
        AnnotatedString("Taylor Swift sprengt wieder"),

        // 2. Normaler String als intro
        AnnotatedString("Die „Eras“-Tour ist ein globales Phänomen mit Millionen Fans weltweit."),

        // 3. Teilweise fett formatierter String
        buildAnnotatedString {
            append("Shake it off führte zu einem Erdbeben – wortwörtlich.")
            // Only text appended inside this block is bold; the style is popped when the block
            // returns, so the following append is plain again.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("Die „Eras“-Tour")
            }
            append(" ist ein globales Phänomen mit Millionen Fans weltweit.")
        },

        // 4. Fließtext
        AnnotatedString("Keine Künstlerin hatte mehr Nummer-Eins-Alben in den US-Charts als sie."),

        // 5. String mit Hyperlink
        buildAnnotatedString {
            append("Zu den vielen Geschichten und wöchentlichen Nachrichten rund um ")
            // Underline alone marks the name visually; no string annotation is attached to this
            // range.
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append("Taylor Swift")
            }
            append(" gehörte neulich, dass ihre Fans bei einem Konzert in Seattle mit rhythmischem Hüpfen bei dem Song ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("„Shake it Off“")
            }
            append(" ein mit 2,3 auf der Richterskala messbares Beben der Erde auslösten. Zu den vielen Rekorden wie dem, dass keine Künstlerin mehr Nummer-Eins-Alben in den US-Charts hatte als sie, und dem, dass die Umsatzzahlen ihrer aktuellen ")
            // Colour and underline share one SpanStyle, so both cover exactly the same range.
            withStyle(
                style = SpanStyle(
                    color = Color.Blue,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append("„Eras“-Tour")
            }
            // Link covers the 11 characters of the link text just appended
            addStringAnnotation(
                tag = "URL",
                annotation = "https://example.com/eras-tour",
                start = length - 11,
                end = length
            )
            // Appended after the annotation, whose end was fixed at the length before this call,
            // so this text lies outside the annotated range.
            append(" die")
        }
    )
}
