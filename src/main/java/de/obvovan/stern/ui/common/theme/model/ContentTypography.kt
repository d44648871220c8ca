/*
 * Builds text styles for galleries, counters and short text boxes from the global and teaser
 * typography tokens. Every style is computed once when an instance is created, deriving line
 * height and letter spacing as multiples of its font size. Since the styles are declared in the
 * class body rather than the constructor, data class equality, hashing and copy consider only the
 * two token objects, and copy recomputes the styles from them.
 */
package de.obvovan.stern.ui.common.theme.model

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import de.obvovan.stern.ui.common.theme.tokens.FontWeights
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyStyle
import de.obvovan.stern.ui.common.theme.tokens.TypographyStyle
import de.obvovan.stern.ui.common.theme.tokens.FactFamily

data class ContentTypography(
    val styleGlobal: TypographyStyle,
    val styleTeasers: TeaserTypographyStyle
) {

    /**
     * Line height is 1.5 times the intro font size, so a 16.sp intro size gives a 24.sp line
     * height.
     */
    val galleryCaption = TextStyle(
        fontSize = styleTeasers.teaserIntroFontSize,
        lineHeight = styleTeasers.teaserIntroFontSize * 1.5f,
        fontWeight = FontWeights.normal,
        fontFamily = FactFamily,
        textAlign = TextAlign.Start,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

    val galleryCaptionHead = TextStyle(
        fontSize = styleTeasers.teaserIntroFontSize,
        fontWeight = FontWeights.bold,
        lineHeight = styleTeasers.teaserIntroFontSize * 1.5f,
        fontFamily = FactFamily,
        textAlign = TextAlign.Start,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

    /**
     * Letter spacing scales with font size: a 24.sp headline gets 0.36.sp spacing and a 31.2.sp
     * line height.
     */
    val galleryHead = TextStyle(
        fontSize = styleGlobal.fontSizeHeadline2,
        fontWeight = FontWeights.bold,
        lineHeight = styleGlobal.fontSizeHeadline2 * 1.3f,
        letterSpacing = styleGlobal.fontSizeHeadline2 * 0.015f,
        fontFamily = FactFamily,
        textAlign = TextAlign.Start,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )


    /**
     * A null font weight sets no weight of its own, and end alignment sets the counter flush with
     * the trailing edge.
     */
    val counter = TextStyle(
        fontSize = styleTeasers.teaserInfoMediumFontSize,
        fontWeight = null,
        lineHeight = styleTeasers.teaserInfoMediumFontSize * 1.3f,
        letterSpacing = styleTeasers.teaserInfoMediumFontSize * 0.015f,
        fontFamily = FactFamily,
        textAlign = TextAlign.End,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

    val shortTextBoxBody = TextStyle(
        fontSize = styleTeasers.teaserIntroFontSize,
        fontWeight = FontWeights.normal,
        lineHeight = styleTeasers.teaserIntroFontSize * 1.5f,
        fontFamily = FactFamily,
        textAlign = TextAlign.Start,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

    /**
     * Line height here is 1.6 times the size, so 15.sp yields 24.sp. No text alignment is set,
     * unlike the other styles.
     */
    val shortTextBoxTitle = TextStyle(
        fontSize = styleGlobal.fontSizeBodyMdMedium,
        fontWeight = FontWeights.bold,
        lineHeight = styleGlobal.fontSizeBodyMdMedium * 1.6f,
        fontFamily = FactFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

}
