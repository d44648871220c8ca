/*
 * Builds the app's text styles from a size token set. Fixed TextStyle values are computed once per
 * instance from the sizes in style. Responsive headline styles are computed during composition by
 * interpolating between a minimum and a maximum size according to screen width. Teaser components
 * ask byTeaserType or byTeaserGroupHeaderType for a TeaserTypographyConfig, which bundles
 * headline, kicker, intro and info styles. Most of those configs are shared instances built at
 * construction, but entries that use a responsive headline are rebuilt on each call because those
 * getters need composition. The isCompact flag only switches the body and
 * bodyMdMediumOrBodyXlMedium pairs.
 */
package de.obvovan.stern.ui.common.theme.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.times

import de.obvovan.stern.ui.common.theme.tokens.FontWeights
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import de.obvovan.stern.ui.common.theme.tokens.TypographyStyle
import de.obvovan.stern.ui.entities.TeaserGroupHeaderType
import de.obvovan.stern.ui.entities.TeaserType

import unnamed.fontFamilyPrimary
import unnamed.fontFamilyPrimaryCondensed
import unnamed.fontFamilySecondary

/**
 * Holds one typography set per TypographyStyle and isCompact pair. As a data class, its equality
 * and hashCode come from those two values only, so two instances with equal tokens compare equal
 * even though each builds its own TextStyle objects. Every style below sets letter spacing and
 * line height as multiples of its own font size, so changing a size token moves spacing with it.
 * For example, a 20sp size with factor 1.3 gets a 26sp line height.
 */
data class FactTypography(
    val style: TypographyStyle,
    val isCompact: Boolean
) {

    /** display (page-bound headings – for responsive sizes use the functions at the bottom) */
    val headlineXl = TextStyle(
        fontSize = style.fontSizeHeadline2,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeHeadline2,
        lineHeight = 1.2f * style.fontSizeHeadline2,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * A letter spacing of .01 times the size adds one hundredth of the font size between glyphs,
     * 0.2sp at 20sp. includeFontPadding = true keeps the platform's extra font padding on every
     * style in this class.
     */
    val headlineBase = TextStyle(
        fontSize = style.fontSizeHeadlineBase,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = .01f * style.fontSizeHeadlineBase,
        lineHeight = 1.3f * style.fontSizeHeadlineBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * headlineMd and headlineLg differ from headlineBase only in their size token and zero letter
     * spacing. All three use a 1.3 line height, while headlineXl uses 1.2.
     */
    val headlineMd = TextStyle(
        fontSize = style.fontSizeHeadlineMd,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeHeadlineMd,
        lineHeight = 1.3f * style.fontSizeHeadlineMd,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val headlineLg = TextStyle(
        fontSize = style.fontSizeHeadlineLg,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeHeadlineLg,
        lineHeight = 1.3f * style.fontSizeHeadlineLg,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /** body (content related text / body copy) */
    val bodyXs = TextStyle(
        fontSize = style.fontSizeBodyXs,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilySecondary,
        letterSpacing = 0f * style.fontSizeBodyXs,
        lineHeight = 1.6f * style.fontSizeBodyXs,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * The Medium body variants pair fontWeightFw2 with negative spacing of -0.01 times the size,
     * which tightens glyphs by 0.18sp at 18sp. Body copy uses a 1.6 line height, which gives
     * 28.8sp lines at 18sp.
     */
    val bodyXlMedium = TextStyle(
        fontSize = style.fontSizeBodyXlMedium,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilySecondary,
        letterSpacing = -0.01f * style.fontSizeBodyXlMedium,
        lineHeight = 1.6f * style.fontSizeBodyXlMedium,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * bodyLg is the non-compact choice of the body getter near the end of the class.
     */
    val bodyLg = TextStyle(
        fontSize = style.fontSizeBodyLg,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilySecondary,
        letterSpacing = 0f * style.fontSizeBodyLg,
        lineHeight = 1.6f * style.fontSizeBodyLg,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val bodyMdMedium = TextStyle(
        fontSize = style.fontSizeBodyMdMedium,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilySecondary,
        letterSpacing = -0.01f * style.fontSizeBodyMdMedium,
        lineHeight = 1.6f * style.fontSizeBodyMdMedium,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * bodyMd reads the same size token as bodyMdMedium, so resizing one resizes both. The two
     * differ only in weight and letter spacing.
     */
    val bodyMd = TextStyle(
        fontSize = style.fontSizeBodyMdMedium,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilySecondary,
        letterSpacing = 0f * style.fontSizeBodyMdMedium,
        lineHeight = 1.6f * style.fontSizeBodyMdMedium,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * bodyBase uses the primary family, while the Xs to Md body styles above use the secondary
     * one. Every teaser config in this class uses bodyBase, or its shadowed copy, as intro.
     */
    val bodyBase = TextStyle(
        fontSize = style.fontSizeBodyBase,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeBodyBase,
        lineHeight = 1.6f * style.fontSizeBodyBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * Compact body styles use the tighter 1.3 line height. For example, 14sp text gets 18.2sp
     * lines instead of the 22.4sp it would get at 1.6.
     */
    val bodyCompactBase = TextStyle(
        fontSize = style.fontSizeBodyCompactBase,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeBodyCompactBase,
        lineHeight = 1.3f * style.fontSizeBodyCompactBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * Differs from bodyCompactBase only in weight. StandardLarge teasers use it as their info
     * style.
     */
    val bodyCompactBaseMedium = TextStyle(
        fontSize = style.fontSizeBodyCompactBase,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeBodyCompactBase,
        lineHeight = 1.3f * style.fontSizeBodyCompactBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * Info style for the lg, OpulentMedium, OpulentLarge and group header configs.
     */
    val bodyCompactSmMedium = TextStyle(
        fontSize = style.fontSizeBodyCompactSm,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeBodyCompactSm,
        lineHeight = 1.3f * style.fontSizeBodyCompactSm,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val bodyCompactSm = TextStyle(
        fontSize = style.fontSizeBodyCompactSm,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeBodyCompactSm,
        lineHeight = 1.3f * style.fontSizeBodyCompactSm,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * Smallest compact body style; only the TextCard config uses it, as info.
     */
    val bodyCompactXs = TextStyle(
        fontSize = style.fontSizeBodyCompactXs,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeBodyCompactXs,
        lineHeight = 1.3f * style.fontSizeBodyCompactXs,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /** interactive (call to action & links) */
    val interactivePrimaryBaseStrong = TextStyle(
        fontSize = style.fontSizeInteractivePrimaryBaseStrong,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractivePrimaryBaseStrong,
        lineHeight = 1.2f * style.fontSizeInteractivePrimaryBaseStrong,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * Interactive styles use a 1.2 line height, except interactivePrimaryXs, which uses 1.3.
     */
    val interactivePrimaryBase = TextStyle(
        fontSize = style.fontSizeInteractivePrimaryBase,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractivePrimaryBase,
        lineHeight = 1.2f * style.fontSizeInteractivePrimaryBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val interactivePrimarySm = TextStyle(
        fontSize = style.fontSizeInteractivePrimarySm,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractivePrimarySm,
        lineHeight = 1.2f * style.fontSizeInteractivePrimarySm,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val interactivePrimaryXs = TextStyle(
        fontSize = style.fontSizeInteractivePrimaryXs,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractivePrimaryXs,
        lineHeight = 1.3f * style.fontSizeInteractivePrimaryXs,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * interactiveSecondaryBase takes its size from fontSizeInteractiveLinkBase, the same token as
     * interactiveLinkBase, so the two differ only in the underline.
     */
    val interactiveSecondaryBase = TextStyle(
        fontSize = style.fontSizeInteractiveLinkBase,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractiveLinkBase,
        lineHeight = 1.2f * style.fontSizeInteractiveLinkBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val interactiveSecondarySm = TextStyle(
        fontSize = style.fontSizeInteractiveSecondarySm,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractiveSecondarySm,
        lineHeight = 1.2f * style.fontSizeInteractiveSecondarySm,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * interactiveSecondaryXs reads fontSizeInteractivePrimaryXs, so it follows
     * interactivePrimaryXs in size and differs in weight and line height factor.
     */
    val interactiveSecondaryXs = TextStyle(
        fontSize = style.fontSizeInteractivePrimaryXs,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractivePrimaryXs,
        lineHeight = 1.2f * style.fontSizeInteractivePrimaryXs,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /** underlined links */
    val interactiveLinkXs = TextStyle(
        fontSize = style.fontSizeInteractiveLinkXs,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractiveLinkXs,
        textDecoration = TextDecoration.Underline,
        lineHeight = 1.2f * style.fontSizeInteractiveLinkXs,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * All link styles use fontWeightFw1 and TextDecoration.Underline, and differ only in size and
     * line height factor.
     */
    val interactiveLinkSm = TextStyle(
        fontSize = style.fontSizeInteractiveLinkSm,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractiveLinkSm,
        textDecoration = TextDecoration.Underline,
        lineHeight = 1.2f * style.fontSizeInteractiveLinkSm,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val interactiveLinkMd = TextStyle(
        fontSize = style.fontSizeInteractiveLinkMd,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractiveLinkMd,
        textDecoration = TextDecoration.Underline,
        lineHeight = 1.2f * style.fontSizeInteractiveLinkMd,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * A factor of 1.0 makes the line height equal to the font size, so these lines get no extra
     * leading, unlike the 1.2 of the other link sizes.
     */
    val interactiveLinkLg = TextStyle(
        fontSize = style.fontSizeInteractiveLinkLg,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractiveLinkLg,
        textDecoration = TextDecoration.Underline,
        lineHeight = 1.0f * style.fontSizeInteractiveLinkLg,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val interactiveLinkBase = TextStyle(
        fontSize = style.fontSizeInteractiveLinkBase,
        fontWeight = FontWeights.fontWeightFw1,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0f * style.fontSizeInteractiveLinkBase,
        textDecoration = TextDecoration.Underline,
        lineHeight = 1.2f * style.fontSizeInteractiveLinkBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /** eyebrow (secondary information related to a headline) */
    val eyebrowBase = TextStyle(
        fontSize = style.fontSizeEyebrowBase,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0.02f * style.fontSizeEyebrowBase,
        lineHeight = 1.2f * style.fontSizeEyebrowBase,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /**
     * Eyebrows widen letter spacing by 0.02 times the size, 0.24sp at 12sp. Teaser configs use
     * them as the kicker.
     */
    val eyebrowSm = TextStyle(
        fontSize = style.fontSizeEyebrowSm,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0.02f * style.fontSizeEyebrowSm,
        lineHeight = 1.2f * style.fontSizeEyebrowSm,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    val eyebrowXs = TextStyle(
        fontSize = style.fontSizeEyebrowXs,
        fontWeight = FontWeights.fontWeightFw3,
        fontFamily = fontFamilyPrimary,
        letterSpacing = 0.02f * style.fontSizeEyebrowXs,
        lineHeight = 1.2f * style.fontSizeEyebrowXs,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )

    /** with shadow */
    val headlineXlWithShadow         = headlineXl.copy(shadow = shadowLarge)
    /**
     * copy keeps every other attribute and replaces only the shadow. These lines must stay below
     * the styles they copy, because class properties are initialized in declaration order.
     */
    val headlineLgWithShadow         = headlineLg.copy(shadow = shadowLarge)
    val eyebrowSmWithShadow          = eyebrowSm.copy(shadow = shadowSmall)
    val eyebrowXsWithShadow          = eyebrowXs.copy(shadow = shadowSmall)
    val bodyBaseWithShadow           = bodyBase.copy(shadow = shadowSmall)

    /** span related */
    val bodyCompactSmSpan = SpanStyle(
        fontSize = style.fontSizeInteractiveLinkBase,
        fontWeight = FontWeights.fontWeightFw2,
        fontFamily = fontFamilyPrimary,
        letterSpacing = .01f * style.fontSizeInteractiveLinkBase,
    )

    /** prebuild teasers */
    private val lgShadowTeaserConfig = TeaserTypographyConfig(
        headline         = headlineLgWithShadow,
        kicker                = eyebrowXsWithShadow,
        intro            = bodyBaseWithShadow,
        info             = bodyCompactSmMedium,
    )
    /**
     * The configs here are built once per instance and returned as-is by byTeaserType, so every
     * caller asking for the same teaser type gets the same object.
     */
    private val baseTeaserConfig = TeaserTypographyConfig(
        headline         = headlineBase,
        kicker                = eyebrowXs,
        intro            = bodyBase,
        info             = bodyCompactXs,
    )
    /**
     * byTeaserType returns this config for both StandardExtraSmall and StandardSmall.
     */
    private val lgTeaserConfig = TeaserTypographyConfig(
        headline         = headlineLg,
        kicker                = eyebrowSm,
        intro            = bodyBase,
        info             = bodyCompactSmMedium,
    )
    /**
     * xlTeaserConfig and xlSmTeaserConfig differ only in the info style: compact base for
     * StandardMedium and compact sm for List.
     */
    private val xlTeaserConfig = TeaserTypographyConfig(
        headline         = headlineXl,
        kicker                = eyebrowSm,
        intro            = bodyBase,
        info             = bodyCompactBase,
    )
    private val xlSmTeaserConfig = TeaserTypographyConfig(
        headline         = headlineXl,
        kicker                = eyebrowSm,
        intro            = bodyBase,
        info             = bodyCompactSm,
    )
    /**
     * Unlike lgTeaserConfig, this config uses the smaller eyebrowXs kicker and the regular-weight
     * bodyCompactSm info style.
     */
    private val lgXsTeaserConfig = TeaserTypographyConfig(
        headline         = headlineLg,
        kicker                = eyebrowXs,
        intro            = bodyBase,
        info             = bodyCompactSm,
    )
    /**
     * Same as xlSmTeaserConfig except for the smaller kicker; used for Embed.
     */
    private val xlXsTeaserConfig = TeaserTypographyConfig(
        headline         = headlineXl,
        kicker                = eyebrowXs,
        intro            = bodyBase,
        info             = bodyCompactSm,
    )

    // Responsive typography functions with remember(windowFraction)
    @Composable
    private fun headlineSc(
        minSize: TextUnit,
        maxSize: TextUnit,
        weight: FontWeight,
        family: FontFamily = fontFamilyPrimary,
        letterSpacingFactor: Float = 0f
    ): TextStyle {
        // Reading the fraction here ties the caller's recomposition to changes in screen width.
        val windowFraction = rememberWindowFraction()
        // Keyed on the fraction and every argument, so the same TextStyle instance comes back
        // until one of them changes. Each getter that calls this gets its own remembered slot at
        // its call site.
        return remember(windowFraction, minSize, maxSize, weight, family, letterSpacingFactor) {
            // A fraction of 0 gives minSize and 1 gives maxSize. For example, 24sp to 40sp at 0.5
            // gives 32sp. lerp on TextUnit expects both bounds in the same unit type.
            val fontSize = lerp(minSize, maxSize, windowFraction)
            // The check uses only the numeric value. So 32sp gets 1.2 and a 38.4sp line height,
            // while 18sp gets 1.3 and 23.4sp. A size of exactly 20 still gets 1.3.
            val lineHeightFactor = if (fontSize.value > 20f) 1.2f else 1.3f
            // Letter spacing scales with the interpolated size. Only decorativeHeadlineCndSc
            // passes a non-zero factor, so only it ends up with non-zero spacing.
            TextStyle(
                fontSize = fontSize,
                fontWeight = weight,
                fontFamily = family,
                letterSpacing = letterSpacingFactor * fontSize,
                lineHeight = lineHeightFactor * fontSize,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        }
    }

    /** headline sc xl */
    val headlineScXl: TextStyle
        /**
         * As a composable getter, it can only be read inside composition, and each read goes
         * through headlineSc with this style's min and max tokens.
         */
        @Composable get() = headlineSc(
            style.fontSizeHeadlineScXlMin,
            style.fontSizeHeadlineScXlMax,
            FontWeights.fontWeightFw3
        )

    /** headline sc xl shadow */
    val headlineScXlWithShadow
        /**
         * The copy sits outside remember, so each read creates a new TextStyle with the shadow
         * added to the remembered base style.
         */
        @Composable get() = headlineScXl.copy(shadow = shadowLarge)

    /** headline sc lg */
    val headlineScLg: TextStyle
        @Composable get() = headlineSc(
            style.fontSizeHeadlineScLgMin,
            style.fontSizeHeadlineScLgMax,
            FontWeights.fontWeightFw3
        )

    /** headline sc md */
    val headlineScMd: TextStyle
        /**
         * Same weight and family as the other sc headlines; only the min and max tokens differ.
         */
        @Composable get() = headlineSc(
            style.fontSizeHeadlineScMdMin,
            style.fontSizeHeadlineScMdMax,
            FontWeights.fontWeightFw3
        )

    /** headliner sc 2xl */
    val headlineSc2xl: TextStyle
        @Composable get() = headlineSc(
            style.fontSizeHeadlineSc2xlMin,
            style.fontSizeHeadlineSc2xlMax,
            FontWeights.fontWeightFw3
        )

    /** headliner sc 2xl shadow */
    val headlineSc2xlWithShadow
        /**
         * Adds the large shadow to the interpolated 2xl style, building a new copy on each read.
         */
        @Composable get() = headlineSc2xl.copy(shadow = shadowLarge)

    /** headliner sc 2xl alt */
    val headlineSc2xlAlt: TextStyle
        /**
         * Uses its own alternate min and max token pair and otherwise matches headlineSc2xl.
         */
        @Composable get() = headlineSc(
            style.fontSizeHeadlineSc2xlAltMin,
            style.fontSizeHeadlineSc2xlAltMax,
            FontWeights.fontWeightFw3
        )

    /** headliner sc 3xl */
    val headlineSc3Xl: TextStyle
        @Composable get() = headlineSc(
            style.fontSizeHeadlineSc3XlMin,
            style.fontSizeHeadlineSc3XlMax,
            FontWeights.fontWeightFw3
        )

    /** decorative sc quote */
    val decorativeQuoteSc: TextStyle
        /**
         * Uses the heavier fontWeightFw5 token together with the default primary family and zero
         * spacing.
         */
        @Composable get() = headlineSc(
            style.fontSizeDecorativeQuoteScMin,
            style.fontSizeDecorativeQuoteScMax,
            FontWeights.fontWeightFw5
        )

    /** decorative sc */
    val initialSc: TextStyle
        @Composable get() = headlineSc(
            style.fontSizeInitialScMin,
            style.fontSizeInitialScMax,
            FontWeights.fontWeightFw5
        )

    /** decorative condensed sc */
    val decorativeHeadlineCndSc: TextStyle
        /**
         * This is the only responsive style with the condensed family and a spacing factor. At
         * 0.02 that means 0.8sp of spacing at a 40sp size.
         */
        @Composable get() = headlineSc(
            style.fontSizeDecorativeHeadlineCndScMin,
            style.fontSizeDecorativeHeadlineCndScMax,
            FontWeights.fontWeightFw4,
            fontFamilyPrimaryCondensed,
            0.02f
        )

    // Group header teaser config
    @Composable
    fun byTeaserGroupHeaderType(teaserGroupHeaderType: TeaserGroupHeaderType): TeaserTypographyConfig =
        when (teaserGroupHeaderType) {
            // Large gets the condensed decorative headline, and every other header type falls to
            // else and gets headlineScXl. Kicker, intro and info are the same in both branches.
            // Both configs are built on every call because their headlines come from composable
            // getters.
            TeaserGroupHeaderType.Large -> TeaserTypographyConfig(
                headline = decorativeHeadlineCndSc,
                kicker        = eyebrowSm,
                intro    = bodyBase,
                info     = bodyCompactSmMedium,
            )

            else -> TeaserTypographyConfig(
                headline        = headlineScXl,
                kicker               = eyebrowSm,
                intro           = bodyBase,
                info            = bodyCompactSmMedium,
            )
        }

    // TeaserType config delegation
    @Composable
    fun byTeaserType(tt: TeaserType): TeaserTypographyConfig =
        when (tt) {
            // Used as an expression with no else, this when must cover every TeaserType, so a new
            // type won't compile until it is mapped here.
            TeaserType.StandardExtraSmall -> lgTeaserConfig
            TeaserType.StandardSmall -> lgTeaserConfig
            TeaserType.StandardMedium -> xlTeaserConfig
            TeaserType.List -> xlSmTeaserConfig
            TeaserType.Plaintext -> lgXsTeaserConfig
            // StandardLarge and OpulentLarge build new configs on each call because their
            // headlines are responsive. All other types return the shared configs built at
            // construction.
            TeaserType.StandardLarge -> TeaserTypographyConfig(
                headline         = headlineScXl,
                kicker                = eyebrowBase,
                intro            = bodyBase,
                info             = bodyCompactBaseMedium,
            )
            TeaserType.Embed -> xlXsTeaserConfig
            // OpulentMedium uses the fixed-size headlineLg with a shadow, while OpulentLarge below
            // uses the width-dependent headlineScXl with a shadow.
            TeaserType.OpulentMedium -> lgShadowTeaserConfig
            TeaserType.OpulentLarge -> TeaserTypographyConfig(
                headline            = headlineScXlWithShadow,
                kicker                   = eyebrowSmWithShadow,
                intro               = bodyBaseWithShadow,
                info                = bodyCompactSmMedium,
            )
            // TextCard is the only type with headlineBase and the smallest info style,
            // bodyCompactXs.
            TeaserType.TextCard -> baseTeaserConfig
        }

    // Simple computed properties
    val body
        /**
         * Only isCompact decides the result, so the choice is fixed for the instance's lifetime.
         */
        @Composable get() = if (isCompact) bodyMd else bodyLg

    val bodyMdMediumOrBodyXlMedium
        /**
         * Returns the medium-weight pair, with the compact side using the smaller bodyMdMedium
         * token.
         */
        @Composable get() = if (isCompact) bodyMdMedium else bodyXlMedium

    // Fraction of the screen width between the breakpoints, remembered per screen width
    @Composable
    fun rememberWindowFraction(): Float {
        // screenWidthDp comes from the current Configuration, so rotation or window resizing gives
        // a new width and recomposes readers.
        val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
        // Keyed on the width, so the division runs again only when the width changes.
        return remember(screenWidth) {
            // Worked example: at 707dp the fraction is (707 − 390) / 634 = 0.5. Widths at or below
            // 390 give 0, and widths at or above 1024 give 1. coerceIn keeps the result between 0
            // and 1, so headlineSc never goes outside its min and max sizes.
            val breakpointMin = 390f
            val breakpointMax = 1024f
            val breakpointRange = breakpointMax - breakpointMin
            (screenWidth - breakpointMin).coerceIn(0f, breakpointRange) / breakpointRange
        }
    }
}
