/*
 * Defines the fact and icon font families, plus helpers that turn font resources and variable-font
 * axis settings into Font entries. createFontPair builds the regular/italic unit that both
 * factFamily and buildFontList are made from, and buildFontList stacks six such units for a full
 * weight range. Both families are private lazies exposed through public getters.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.annotation.FontRes
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import de.obvovan.stern.ui.common.R

/**
 * Two entries declared as FontWeight.Normal, with the width axis at 100 and the weight axis at
 * Normal's value; they are built on the first FactFamily read.
 */
private val factFamily = lazy {
    FontFamily(
        createFontPair(
            regularRes = R.font.stern_sans_regular,
            italicRes = R.font.stern_sans_regular_italic,
            weight = FontWeight.Normal,
            settings = FontVariation.Settings(
                FontVariation.width(100f),
                FontVariation.weight(FontWeight.Normal.weight)
            )
        )
    )
}

/**
 * A single entry with default weight and style.
 */
private val iconFamily = lazy {
    FontFamily(Font(R.font.iconfont))
}

/** Creates a list of regular and italic fonts with common variation settings. */
fun createFontPair(
    @FontRes regularRes: Int,
    @FontRes italicRes: Int,
    weight: FontWeight,
    settings: FontVariation.Settings,
): List<Font> {
    // Both entries share weight and settings and differ only in resource and italic style.
    return listOf(
        Font(resId = regularRes, weight = weight, variationSettings = settings),
        Font(
            resId = italicRes,
            weight = weight,
            style = FontStyle.Italic,
            variationSettings = settings
        )
    )
}

/** Builds the complete list of fonts for all weight/width combinations. */
@Suppress("MagicNumber")
fun buildFontList(
    @FontRes fontRes: Int,
    @FontRes fontResItalic: Int
): List<Font> {
    // Settings with weight only, no width axis
    val baseSettings = { weight: Int ->
        FontVariation.Settings(
            FontVariation.weight(weight),
        )
    }

    // Settings for fonts with width variation
    val widthSettings = { weight: Int, width: Float ->
        FontVariation.Settings(
            FontVariation.weight(weight),
            FontVariation.width(width),
        )
    }

    // Common width values
    val normalWidth = 100f

    // Six pairs flatten to twelve entries. Light sets only the weight axis; the compressed pair is
    // declared as extraBoldCompressed but renders with extraBold's weight at width 80.
    return listOf(
        // Light
        createFontPair(fontRes, fontResItalic, FontWeights.light, baseSettings(FontWeights.light.weight)),
        // Normal
        createFontPair(fontRes, fontResItalic, FontWeights.normal, widthSettings(FontWeights.normal.weight, normalWidth)),
        // Medium
        createFontPair(fontRes, fontResItalic, FontWeights.medium, widthSettings(FontWeights.medium.weight, normalWidth)),
        // Bold
        createFontPair(fontRes, fontResItalic, FontWeights.bold, widthSettings(FontWeights.bold.weight, normalWidth)),
        // Extra Bold (normal width)
        createFontPair(fontRes, fontResItalic, FontWeights.extraBold, widthSettings(FontWeights.extraBold.weight, normalWidth)),
        // Extra Bold Compressed
        createFontPair(fontRes, fontResItalic, FontWeights.extraBoldCompressed, widthSettings(FontWeights.extraBold.weight, 80f)),
    ).flatten()
}

/**
 * Each read after the first returns the cached family.
 */
val FactFamily: FontFamily
    get() = factFamily.value

val IconFont: FontFamily
    get() = iconFamily.value
