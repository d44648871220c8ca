/*
 * Defines a typography token set that maps every text role, across body, decorative, eyebrow,
 * headline, initial and interactive groups, to a TextUnit font size. It also provides three preset
 * instances whose values all come from the shared FontSizes scale. The presets repeat nearly the
 * same assignments: small and medium differ in one field, and medium and large differ in two.
 * Because the class is a data class, presets compare by value, and a variant can be built with
 * copy instead of restating all forty-three arguments.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.unit.TextUnit

/**
 * Every one of the forty-three parameters is a non-null TextUnit with no default, so each
 * construction must pass all of them. Adding a field therefore breaks compilation until all three
 * presets supply it. Many roles hold the same token in every preset; for example,
 * fontSizeBodyBase, fontSizeEyebrowBase, fontSizeHeadlineBase and the interactive Base fields all
 * get FontSizes.fontSizeBase. Keeping them as separate fields lets one preset move a single role
 * without affecting its siblings, as large does with fontSizeBodyMdMedium. Nothing here checks how
 * a Min field relates to its Max partner.
 */
data class TypographyStyle(
    // Body
    val fontSizeBodyBase: TextUnit,
    val fontSizeBodyCompactBase: TextUnit,
    val fontSizeBodyCompactSm: TextUnit,
    val fontSizeBodyCompactXs: TextUnit,
    val fontSizeBodyLg: TextUnit,
    val fontSizeBodyMdMedium: TextUnit,
    val fontSizeBodyXlMedium: TextUnit,
    val fontSizeBodyXs: TextUnit,

    // Decorative
    val fontSizeDecorativeQuoteScMin: TextUnit,
    val fontSizeDecorativeQuoteScMax: TextUnit,
    val fontSizeDecorativeHeadlineCndScMin: TextUnit,
    val fontSizeDecorativeHeadlineCndScMax: TextUnit,

    // Eyebrow
    val fontSizeEyebrowBase: TextUnit,
    val fontSizeEyebrowSm: TextUnit,
    val fontSizeEyebrowXs: TextUnit,

    // Headline
    val fontSizeHeadline2: TextUnit,
    val fontSizeHeadlineMd: TextUnit,
    val fontSizeHeadlineBase: TextUnit,
    val fontSizeHeadlineLg: TextUnit,
    val fontSizeHeadlineSc2xlAltMax: TextUnit,
    val fontSizeHeadlineSc2xlAltMin: TextUnit,
    val fontSizeHeadlineSc2xlMax: TextUnit,
    val fontSizeHeadlineSc2xlMin: TextUnit,
    val fontSizeHeadlineSc3XlMax: TextUnit,
    val fontSizeHeadlineSc3XlMin: TextUnit,
    val fontSizeHeadlineScLgMax: TextUnit,
    val fontSizeHeadlineScLgMin: TextUnit,
    val fontSizeHeadlineScMdMax: TextUnit,
    val fontSizeHeadlineScMdMin: TextUnit,
    val fontSizeHeadlineScXlMax: TextUnit,
    val fontSizeHeadlineScXlMin: TextUnit,

    // Initial
    val fontSizeInitialScMin: TextUnit,
    val fontSizeInitialScMax: TextUnit,

    // Interactive
    val fontSizeInteractiveLinkXs: TextUnit,
    val fontSizeInteractiveLinkMd: TextUnit,
    val fontSizeInteractiveLinkLg: TextUnit,
    val fontSizeInteractiveLinkSm: TextUnit,
    val fontSizeInteractiveLinkBase: TextUnit,
    val fontSizeInteractivePrimaryBase: TextUnit,
    val fontSizeInteractivePrimaryBaseStrong: TextUnit,
    val fontSizeInteractivePrimarySm: TextUnit,
    val fontSizeInteractivePrimaryXs: TextUnit,
    val fontSizeInteractiveSecondarySm: TextUnit,
) {

    // The presets are read-only vals in the companion object, so each is created once, when the
    // companion is first accessed. After that, every reader gets the same instance. All properties
    // are vals holding TextUnit values, so a caller that needs different sizes must make a copy
    // rather than change a shared preset.
    companion object {

        /**
         * Identical to medium except for fontSizeHeadline2, which is FontSizes.fontSizeXl here and
         * fontSize2Xl in medium and large. Example: small == medium is false because data class
         * equality compares all forty-three fields. However, small.copy(fontSizeHeadline2 =
         * FontSizes.fontSize2Xl) == medium is true. In this preset, fontSizeHeadline2 holds the
         * same token as fontSizeHeadlineScXlMin and fontSizeBodyXlMedium.
         */
        val small = TypographyStyle(
            // Body
            fontSizeBodyBase = FontSizes.fontSizeBase,
            fontSizeBodyCompactBase = FontSizes.fontSizeBase,
            fontSizeBodyCompactSm = FontSizes.fontSizeSm,
            fontSizeBodyCompactXs = FontSizes.fontSizeXs,
            fontSizeBodyLg = FontSizes.fontSizeLg,
            fontSizeBodyMdMedium = FontSizes.fontSizeMd,
            fontSizeBodyXlMedium = FontSizes.fontSizeXl,
            fontSizeBodyXs = FontSizes.fontSizeXs,

            // Decorative
            fontSizeDecorativeQuoteScMin = FontSizes.fontSize2Xl,
            fontSizeDecorativeQuoteScMax = FontSizes.fontSize3Xl,
            fontSizeDecorativeHeadlineCndScMin = FontSizes.fontSize3Xl,
            fontSizeDecorativeHeadlineCndScMax = FontSizes.fontSize5Xl,

            // Eyebrow
            fontSizeEyebrowBase = FontSizes.fontSizeBase,
            fontSizeEyebrowSm = FontSizes.fontSizeSm,
            fontSizeEyebrowXs = FontSizes.fontSizeXs,

            // Headline
            fontSizeHeadline2 = FontSizes.fontSizeXl,
            fontSizeHeadlineMd = FontSizes.fontSizeMd,
            fontSizeHeadlineBase = FontSizes.fontSizeBase,
            fontSizeHeadlineLg = FontSizes.fontSizeLg,
            fontSizeHeadlineSc2xlAltMax = FontSizes.fontSize5Xl,
            fontSizeHeadlineSc2xlAltMin = FontSizes.fontSize2Xl,
            fontSizeHeadlineSc2xlMax = FontSizes.fontSize3Xl,
            fontSizeHeadlineSc2xlMin = FontSizes.fontSize2Xl,
            fontSizeHeadlineSc3XlMax = FontSizes.fontSize5Xl,
            fontSizeHeadlineSc3XlMin = FontSizes.fontSize3Xl,
            fontSizeHeadlineScLgMax = FontSizes.fontSizeXl,
            fontSizeHeadlineScLgMin = FontSizes.fontSizeLg,
            fontSizeHeadlineScMdMax = FontSizes.fontSizeLg,
            fontSizeHeadlineScMdMin = FontSizes.fontSizeMd,
            fontSizeHeadlineScXlMax = FontSizes.fontSize2Xl,
            fontSizeHeadlineScXlMin = FontSizes.fontSizeXl,

            // Initial
            fontSizeInitialScMin = FontSizes.fontSize6Xl,
            fontSizeInitialScMax = FontSizes.fontSize8Xl,

            // Interactive
            fontSizeInteractiveLinkXs = FontSizes.fontSizeXs,
            fontSizeInteractiveLinkMd = FontSizes.fontSizeMd,
            fontSizeInteractiveLinkLg = FontSizes.fontSizeLg,
            fontSizeInteractiveLinkSm = FontSizes.fontSizeSm,
            fontSizeInteractiveLinkBase = FontSizes.fontSizeBase,
            fontSizeInteractivePrimaryBase = FontSizes.fontSizeBase,
            fontSizeInteractivePrimaryBaseStrong = FontSizes.fontSizeBase,
            fontSizeInteractivePrimarySm = FontSizes.fontSizeSm,
            fontSizeInteractivePrimaryXs = FontSizes.fontSizeXs,
            fontSizeInteractiveSecondarySm = FontSizes.fontSizeSm
        )

        /**
         * Sits between the other two presets. It matches small apart from fontSizeHeadline2 =
         * fontSize2Xl, and it matches large apart from two fields: fontSizeBodyMdMedium, which is
         * fontSizeMd here and fontSizeLg in large, and fontSizeInitialScMin, which is fontSize6Xl
         * here and fontSize8Xl in large. When changing a role shared by all three presets, the
         * same edit must be repeated in each block, because nothing derives one preset from
         * another.
         */
        val medium = TypographyStyle(
            // Body
            fontSizeBodyBase = FontSizes.fontSizeBase,
            fontSizeBodyCompactBase = FontSizes.fontSizeBase,
            fontSizeBodyCompactSm = FontSizes.fontSizeSm,
            fontSizeBodyCompactXs = FontSizes.fontSizeXs,
            fontSizeBodyLg = FontSizes.fontSizeLg,
            fontSizeBodyMdMedium = FontSizes.fontSizeMd,
            fontSizeBodyXlMedium = FontSizes.fontSizeXl,
            fontSizeBodyXs = FontSizes.fontSizeXs,

            // Decorative
            fontSizeDecorativeQuoteScMin = FontSizes.fontSize2Xl,
            fontSizeDecorativeQuoteScMax = FontSizes.fontSize3Xl,
            fontSizeDecorativeHeadlineCndScMin = FontSizes.fontSize3Xl,
            fontSizeDecorativeHeadlineCndScMax = FontSizes.fontSize5Xl,

            // Eyebrow
            fontSizeEyebrowBase = FontSizes.fontSizeBase,
            fontSizeEyebrowSm = FontSizes.fontSizeSm,
            fontSizeEyebrowXs = FontSizes.fontSizeXs,

            // Headline
            fontSizeHeadline2 = FontSizes.fontSize2Xl,
            fontSizeHeadlineMd = FontSizes.fontSizeMd,
            fontSizeHeadlineBase = FontSizes.fontSizeBase,
            fontSizeHeadlineLg = FontSizes.fontSizeLg,
            fontSizeHeadlineSc2xlAltMax = FontSizes.fontSize5Xl,
            fontSizeHeadlineSc2xlAltMin = FontSizes.fontSize2Xl,
            fontSizeHeadlineSc2xlMax = FontSizes.fontSize3Xl,
            fontSizeHeadlineSc2xlMin = FontSizes.fontSize2Xl,
            fontSizeHeadlineSc3XlMax = FontSizes.fontSize5Xl,
            fontSizeHeadlineSc3XlMin = FontSizes.fontSize3Xl,
            fontSizeHeadlineScLgMax = FontSizes.fontSizeXl,
            fontSizeHeadlineScLgMin = FontSizes.fontSizeLg,
            fontSizeHeadlineScMdMax = FontSizes.fontSizeLg,
            fontSizeHeadlineScMdMin = FontSizes.fontSizeMd,
            fontSizeHeadlineScXlMax = FontSizes.fontSize2Xl,
            fontSizeHeadlineScXlMin = FontSizes.fontSizeXl,

            // Initial
            fontSizeInitialScMin = FontSizes.fontSize6Xl,
            fontSizeInitialScMax = FontSizes.fontSize8Xl,

            // Interactive
            fontSizeInteractiveLinkXs = FontSizes.fontSizeXs,
            fontSizeInteractiveLinkMd = FontSizes.fontSizeMd,
            fontSizeInteractiveLinkLg = FontSizes.fontSizeLg,
            fontSizeInteractiveLinkSm = FontSizes.fontSizeSm,
            fontSizeInteractiveLinkBase = FontSizes.fontSizeBase,
            fontSizeInteractivePrimaryBase = FontSizes.fontSizeBase,
            fontSizeInteractivePrimaryBaseStrong = FontSizes.fontSizeBase,
            fontSizeInteractivePrimarySm = FontSizes.fontSizeSm,
            fontSizeInteractivePrimaryXs = FontSizes.fontSizeXs,
            fontSizeInteractiveSecondarySm = FontSizes.fontSizeSm
        )

        /**
         * Raises fontSizeBodyMdMedium to fontSizeLg, the same token as fontSizeBodyLg, so those
         * two body roles use the same size in this preset only. fontSizeHeadlineMd and
         * fontSizeInteractiveLinkMd stay at fontSizeMd, so Md-named roles no longer share one
         * token here. fontSizeInitialScMin and fontSizeInitialScMax are both fontSize8Xl, so any
         * code choosing a size between the pair gets a single value. Every other field matches
         * medium.
         */
        val large = TypographyStyle(
            // Body
            fontSizeBodyBase = FontSizes.fontSizeBase,
            fontSizeBodyCompactBase = FontSizes.fontSizeBase,
            fontSizeBodyCompactSm = FontSizes.fontSizeSm,
            fontSizeBodyCompactXs = FontSizes.fontSizeXs,
            fontSizeBodyLg = FontSizes.fontSizeLg,
            fontSizeBodyMdMedium = FontSizes.fontSizeLg,
            fontSizeBodyXlMedium = FontSizes.fontSizeXl,
            fontSizeBodyXs = FontSizes.fontSizeXs,

            // Decorative
            fontSizeDecorativeQuoteScMin = FontSizes.fontSize2Xl,
            fontSizeDecorativeQuoteScMax = FontSizes.fontSize3Xl,
            fontSizeDecorativeHeadlineCndScMin = FontSizes.fontSize3Xl,
            fontSizeDecorativeHeadlineCndScMax = FontSizes.fontSize5Xl,

            // Eyebrow
            fontSizeEyebrowBase = FontSizes.fontSizeBase,
            fontSizeEyebrowSm = FontSizes.fontSizeSm,
            fontSizeEyebrowXs = FontSizes.fontSizeXs,

            // Headline
            fontSizeHeadline2 = FontSizes.fontSize2Xl,
            fontSizeHeadlineMd = FontSizes.fontSizeMd,
            fontSizeHeadlineBase = FontSizes.fontSizeBase,
            fontSizeHeadlineLg = FontSizes.fontSizeLg,
            fontSizeHeadlineSc2xlAltMax = FontSizes.fontSize5Xl,
            fontSizeHeadlineSc2xlAltMin = FontSizes.fontSize2Xl,
            fontSizeHeadlineSc2xlMax = FontSizes.fontSize3Xl,
            fontSizeHeadlineSc2xlMin = FontSizes.fontSize2Xl,
            fontSizeHeadlineSc3XlMax = FontSizes.fontSize5Xl,
            fontSizeHeadlineSc3XlMin = FontSizes.fontSize3Xl,
            fontSizeHeadlineScLgMax = FontSizes.fontSizeXl,
            fontSizeHeadlineScLgMin = FontSizes.fontSizeLg,
            fontSizeHeadlineScMdMax = FontSizes.fontSizeLg,
            fontSizeHeadlineScMdMin = FontSizes.fontSizeMd,
            fontSizeHeadlineScXlMax = FontSizes.fontSize2Xl,
            fontSizeHeadlineScXlMin = FontSizes.fontSizeXl,

            // Initial
            fontSizeInitialScMin = FontSizes.fontSize8Xl,
            fontSizeInitialScMax = FontSizes.fontSize8Xl,

            // Interactive
            fontSizeInteractiveLinkXs = FontSizes.fontSizeXs,
            fontSizeInteractiveLinkMd = FontSizes.fontSizeMd,
            fontSizeInteractiveLinkLg = FontSizes.fontSizeLg,
            fontSizeInteractiveLinkSm = FontSizes.fontSizeSm,
            fontSizeInteractiveLinkBase = FontSizes.fontSizeBase,
            fontSizeInteractivePrimaryBase = FontSizes.fontSizeBase,
            fontSizeInteractivePrimaryBaseStrong = FontSizes.fontSizeBase,
            fontSizeInteractivePrimarySm = FontSizes.fontSizeSm,
            fontSizeInteractivePrimaryXs = FontSizes.fontSizeXs,
            fontSizeInteractiveSecondarySm = FontSizes.fontSizeSm
        )
    }
}
