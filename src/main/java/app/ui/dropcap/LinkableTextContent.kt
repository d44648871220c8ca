/*
 * Wraps an annotated text and a style as a composable function object that renders them through
 * LinkableText, with Modifier and true as the other arguments. The order of the constructor's
 * parameters picks the mode: style first gives mode 0, and text first gives mode 1.
 */
package app.ui.dropcap

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import de.obvovan.stern.ui.common.components.text.LinkableText

// Mode 0 renders the text without font padding, mode 1 uses the style as given
class LinkableTextContent private constructor(
    val mode: Int,
    val text: AnnotatedString,
    val style: TextStyle
) : @Composable () -> Unit {
    constructor(style: TextStyle, text: AnnotatedString) : this(0, text, style)

    constructor(text: AnnotatedString, style: TextStyle) : this(1, text, style)

    @Composable
    override fun invoke() {
        // Any mode other than 0 takes the else branch.
        when (mode) {
            0 -> {
                // The copy leaves the caller's style unchanged and replaces only its platform
                // style.
                val textStyle = style.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
                LinkableText(
                    text,
                    Modifier,
                    textStyle,
                    true
                )
            }

            else -> {
                LinkableText(
                    text,
                    Modifier,
                    style,
                    true
                )
            }
        }
    }
}
