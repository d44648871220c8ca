/*
 * Builds a self-contained HTML page and returns it as a base64 data URL. Two font files are read
 * from the classpath and embedded as base64 @font-face rules under one family, split into normal
 * and italic styles. The caller's CSS follows, with its own @font-face blocks stripped out. At
 * load time a script in the body fetches src and places the response text into the body. The
 * private font encoder runs twice on every injectCssIntoHtml call, once per font, with no caching.
 */
package de.obvovan.stern.ui.common.components.htmltext

import android.util.Base64
import de.obvovan.implementation.OneLogger
import kotlin.io.readBytes
import kotlin.text.RegexOption

object HtmlUtils {

    /**
     * Reads the whole resource under /res/font/ and returns it as base64. NO_WRAP keeps the output
     * on one line so it fits inside a CSS url(). On any exception, including a missing file, it
     * logs and returns an empty string.
     */
    private fun encodeFontToBase64(fontFileName: String): String {
        try {
            val inputStream = HtmlUtils::class.java.getResourceAsStream("/res/font/$fontFileName")
                ?: throw IllegalArgumentException("Font file not found: $fontFileName")

            val fontBytes = inputStream.readBytes()
            inputStream.close()

            return Base64.encodeToString(fontBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            OneLogger.logger?.e("encodeFontToBase64", "encodeFontToBase64 failed", e, true)
            return ""
        }
    }

    fun injectCssIntoHtml(src: String, cssString: String): String {
        val rubikVariableFont = encodeFontToBase64("stern_sans_regular.ttf")
        val rubikVariableFontItalic = encodeFontToBase64("stern_sans_regular_italic.ttf")

        // Sanitize the CSS string to remove any @font-face blocks; the local font-face
        // declarations below are used instead.
        val sanitizedCssString = cssString.replace("""@font-face\s*\{[^}]*\}""".toRegex(RegexOption.DOT_MATCHES_ALL), "")

        // Build the HTML page with the embedded fonts and the CSS
        val html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta charset="UTF-8">
                <style type="text/css">
                    ${
            """
            @font-face {
                font-family: 'stern-variable';
                src: url(data:@file/octet-stream;base64,$rubikVariableFont) format('truetype');
                font-display: swap;
                font-style: normal;
            }
            @font-face {
                font-family: 'stern-variable';
                src: url(data:@file/octet-stream;base64,$rubikVariableFontItalic) format('truetype');
                font-display: swap;
                font-style: italic;
            }
            body {
                font-family: 'stern-variable', sans-serif;
            }
        """.trimIndent()
        }
                    $sanitizedCssString
                </style>
            </head>
            <body>
                <script type="text/javascript">
                    fetch('$src')
                        .then(response => response.text())
                        .then(html => document.body.innerHTML = html)
                        .catch(error => console.error('Error loading content:', error));
                </script>
            </body>
            </html>
        """.trimIndent()
        // toByteArray() encodes as UTF-8, matching the meta charset. NO_WRAP keeps the data URL
        // free of line breaks.
        val base64CSS = Base64.encodeToString(
            html.toByteArray(),
            Base64.NO_WRAP,
        )
        return "data:text/html;base64,$base64CSS"
    }
}
