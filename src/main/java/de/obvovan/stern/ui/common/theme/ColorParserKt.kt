/*
 * Turns a color string into a Compose Color with Android's parser. Null, empty or unparsable input
 * falls back to LIGHT_COLOR_BLACK, and unparsable input is also logged when a logger is set.
 */
package de.obvovan.stern.ui.common.theme

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.theme.tokens.LIGHT_COLOR_BLACK

fun getColor(colorCode: String?): Color {
    return try {
        if (colorCode.isNullOrEmpty()) return LIGHT_COLOR_BLACK
        Color(AndroidColor.parseColor(colorCode))
    } catch (e: RuntimeException) {
        OneLogger.logger?.e(null, "Color code can not be parsed: $colorCode", e, true)
        LIGHT_COLOR_BLACK
    }
}
