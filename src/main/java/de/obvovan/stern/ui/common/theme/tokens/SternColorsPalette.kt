/*
 * Holds the colour tokens for the app's themes and builds eight palettes from them. The light and
 * dark Stern palettes set every token from shared colour constants. The Geo, Capital and Crime
 * palettes are data-class copies of the light or dark Stern palette that replace only a few
 * tokens, so each token they do not name keeps the base value. The role names are getters without
 * backing fields, so they are not part of the constructor, copy or equals, and they read whichever
 * token value the copy ended up with. @Immutable promises Compose that instances do not change, so
 * it may skip recomposition when an equal palette is passed again.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour tokens of one brand and mode. The palettes below set the tokens under their design
 * names; components read them under the role names, each of which names one of these tokens.
 */
@Immutable
data class SternColorsPalette(
    val bgTertiary: Color,
    val bgSecondary: Color,
    val bgPharosSecondary: Color,
    val bgSecondaryOnly: Color,
    val bgPrimary: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val bdPrimary: Color,
    val bdSecondary: Color,
    val bdTertiary: Color,
    val bdOpaque: Color,
    val bdInverse: Color,
    val shadowPrimary: Color,
    val shadowSecondary: Color,
    val overlayPrimary: Color,
    val overlaySecondary: Color,
    val overlayTertiary: Color,
    val overlayQuaternary: Color,
    val primaryLight: Color,
    val primaryDark: Color,
    val primaryDefault: Color,
    val primaryActive: Color,
    val warning: Color,
    val celebrate: Color,
    val premium: Color,
    val bottomNavTab: Color,
    val topBarText: Color,
    val systemBarIcon: Color,
    val iconOnSystemBarIcon: Color,
    val iconOnInteractive: Color,
    val iconOnWhiteBG: Color,
    val iconPrimary: Color,
    val iconSecondary: Color,
    val iconOnContrast: Color,
    val textOnContrast: Color,
    val textOnInverse: Color,
    val textOnOverlay: Color,
    val textOnTertiary: Color,
    val textOnQuaternary: Color,
    val textOnStoreReview: Color,
    val linkPrimary: Color,
    val linkHover: Color,
    val linkActive: Color,
    val responseDefault: Color,
    val controlPrimary: Color,
    val hrPrimary: Color,
    val hrSecondary: Color,
    val hrTertiary: Color,
    val hrQuaternary: Color,
    val hrQuinary: Color,
    val hrSenary: Color,
    val hrSeptenary: Color,
    val hrOctanary: Color,
    val hrDenary: Color,
    val hrUndenary: Color,
    val hrIndigenous: Color,
    val hrHoverDuodenary: Color,
    val hrActiveDuodenary: Color,
    val hrTertiaryAlt: Color,
    val success: Color,
    val info: Color,
    val error: Color,
    val warningState: Color,
    val noticePrimary: Color,
    val noticeSecondary: Color,
    val hrQuattuopartite: Color,
    val bcdWisteria: Color,
    val bcdNeon: Color,
    val shadowQuindecim: Color,
    val conic: Color,
    val swipeableListIcon: Color,
) {
    // txtDefault and textDefault are two role names for the same token, so both change together
    // whenever textPrimary is set; several roles below share a token in the same way.
    val txtDefault: Color get() = textPrimary
    val textDefault: Color get() = textPrimary
    // In light mode this is LIGHT_COLOR_WHITE, in dark mode COLOR_NEUTRAL_930.
    val bgDefault: Color get() = bgTertiary
    val txtLight: Color get() = textOnContrast
    val bgSubtle: Color get() = bgPharosSecondary
    val txtReversed: Color get() = textOnInverse
    // bgBrand500, txtBrand500, colorBorderHighlight and bgHighlight all read primaryDefault, which
    // every brand copy overrides, so these roles carry the brand colour: for example
    // COLOR_GEO_GREEN_500 in lightGeoPalette and COLOR_LOGO_CAPITAL_BLUE in both Capital palettes.
    val bgBrand500: Color get() = primaryDefault
    val txtBrand500: Color get() = primaryDefault
    // The number in the txtSubtle names matches the light palette's neutral step only:
    // txtSubtle500 reads hrQuinary, which is COLOR_NEUTRAL_500 in both modes, but txtSubtle800
    // reads hrTertiary, which is COLOR_NEUTRAL_800 in light and COLOR_NEUTRAL_300 in dark.
    val txtSubtle500: Color get() = hrQuinary
    val txtSubtle800: Color get() = hrTertiary
    // No brand copy replaces linkActive, so this role (like textHighlightVariant and
    // iconHighlightVariant) stays COLOR_STERN_RED_600 in every light palette and
    // COLOR_STERN_RED_500 in every dark one, while txtBrand500 follows the brand.
    val txtBrand500Variant: Color get() = linkActive
    val bgDarkTransparent400: Color get() = overlayPrimary
    val txtSubtle900: Color get() = hrSecondary
    val textMuted: Color get() = textSecondary
    val iconDefault: Color get() = iconOnContrast
    val bgReversed: Color get() = hrPrimary
    // bgEmphasized100 and bgEmphasizedSubtle both read noticeSecondary, which is COLOR_NEUTRAL_100
    // in light and COLOR_NEUTRAL_930 in dark.
    val bgEmphasized100: Color get() = noticeSecondary
    // bgBrand100 and bgHighlightSubtle both read primaryLight. Only lightGeoPalette replaces that
    // token (COLOR_GEO_GREEN_100), so the other light palettes give COLOR_STERN_RED_100 and all
    // dark ones give DARK_COLOR_WHITE_ALPHA_100.
    val bgBrand100: Color get() = primaryLight
    val textSubtleInverted: Color get() = textOnOverlay
    val shadowColor: Color get() = shadowPrimary
    val bdDefault: Color get() = bdSecondary
    // Reads the same token as textSubtleInverted, so the two roles always match.
    val txtLightTransparent800: Color get() = textOnOverlay
    val txtLightTransparent600: Color get() = textOnTertiary
    val iconMuted: Color get() = iconOnWhiteBG
    val colorBorderHighlight: Color get() = primaryDefault
    val borderSubtle: Color get() = bdPrimary
    val bgLightTransparent200: Color get() = hrTertiaryAlt
    val bgDark: Color get() = bgPrimary
    // bgApp reads bgSecondaryOnly, which is COLOR_NEUTRAL_200 in light but COLOR_NEUTRAL_930 in
    // dark, where it equals bgDefault.
    val bgApp: Color get() = bgSecondaryOnly
    val bdSubtle200: Color get() = hrOctanary
    // txtSubtle400 and bdSubtle400 both read hrSenary, which is COLOR_NEUTRAL_400 in light and
    // COLOR_NEUTRAL_600 in dark.
    val txtSubtle400: Color get() = hrSenary
    val txtSubtle200: Color get() = hrSeptenary
    val txtAlert: Color get() = error
    val textInvert: Color get() = textOnInverse
    val textHighlightVariant: Color get() = linkActive
    val colorBorderDefault: Color get() = bdSecondary
    val bgEmphasized300: Color get() = iconSecondary
    val bdSubtle300: Color get() = bdTertiary
    val txtSubtle600: Color get() = hrQuaternary
    val txtLightTransparent500: Color get() = textOnQuaternary
    val txtLightTransparent200: Color get() = textOnStoreReview
    val textHighlight: Color get() = linkPrimary
    val textActionFilled: Color get() = textOnContrast
    // Reads iconOnSystemBarIcon rather than iconPrimary, which gives COLOR_NEUTRAL_800 in light
    // and COLOR_NEUTRAL_300 in dark.
    val iconPrimaryDefault: Color get() = iconOnSystemBarIcon
    val iconInvert: Color get() = hrDenary
    val iconHighlightVariant: Color get() = linkActive
    val borderChip: Color get() = bdPrimary
    // warning is COLOR_BG_ACCENT_WARM in light but COLOR_NEUTRAL_900 in dark.
    val bgSand: Color get() = warning
    val bgReversed800: Color get() = textSecondary
    val bgHighlightSubtle: Color get() = primaryLight
    val bgHighlight: Color get() = primaryDefault
    val bgEmphasizedSubtle: Color get() = noticeSecondary
    // premium and celebrate take the LIGHT_ or DARK_BG_ACCENT_COLD constant of the matching step
    // in each mode, and no brand copy changes them.
    val bgAccentCold300: Color get() = premium
    val bgAccentCold200: Color get() = celebrate
    val bdSubtle400: Color get() = hrSenary
    val bdLightTransparent600: Color get() = hrHoverDuodenary
    val bdLightTransparent200: Color get() = hrTertiaryAlt
    // Unlike bgBrand500, this reads controlPrimary, which only the Crime palettes replace. There
    // bdBrand500 is COLOR_LOGO_CRIME_ACCENT_RED while bgBrand500 is COLOR_LOGO_CRIME_BLACK.
    val bdBrand500: Color get() = controlPrimary
    // bdInverse is COLOR_NEUTRAL_950 in both modes, and no brand copy changes it.
    val bgDark950: Color get() = bdInverse
}


// Light Theme Palette
val lightSternPalette =
    SternColorsPalette(
        bgTertiary = LIGHT_COLOR_WHITE,
        bgSecondary = LIGHT_COLOR_WHITE,
        bgPharosSecondary = COLOR_NEUTRAL_200,
        bgSecondaryOnly = COLOR_NEUTRAL_200,
        bgPrimary = LIGHT_COLOR_BLACK,
        textPrimary = COLOR_NEUTRAL_900,
        textSecondary = COLOR_NEUTRAL_800,
        bdPrimary = LIGHT_COLOR_BLACK_ALPHA_50,
        bdSecondary = LIGHT_COLOR_BLACK_ALPHA_100,
        bdTertiary = LIGHT_COLOR_BLACK_ALPHA_150,
        bdOpaque = LIGHT_COLOR_BLACK,
        bdInverse = COLOR_NEUTRAL_950,
        shadowPrimary = LIGHT_COLOR_BLACK_ALPHA_800,
        shadowSecondary = LIGHT_COLOR_BLACK_ALPHA_700,
        overlayPrimary = LIGHT_COLOR_BLACK_ALPHA_400,
        overlaySecondary = LIGHT_COLOR_WHITE_ALPHA_100,
        overlayTertiary = LIGHT_COLOR_WHITE_ALPHA_150,
        overlayQuaternary = LIGHT_COLOR_WHITE_ALPHA_350,
        primaryLight = COLOR_STERN_RED_100,
        primaryDark = COLOR_STERN_RED_450,
        primaryDefault = COLOR_STERN_RED_500,
        primaryActive = COLOR_STERN_RED_600,
        warning = COLOR_BG_ACCENT_WARM,
        celebrate = LIGHT_BG_ACCENT_COLD_200,
        premium = LIGHT_BG_ACCENT_COLD_300,
        bottomNavTab = BD_LIGHT_TRANSPARENT_200,
        topBarText = LIGHT_COLOR_BLACK,
        systemBarIcon = COLOR_NEUTRAL_900,
        iconOnSystemBarIcon = COLOR_NEUTRAL_800,
        iconOnInteractive = COLOR_NEUTRAL_600,
        iconOnWhiteBG = COLOR_NEUTRAL_500,
        iconPrimary = COLOR_NEUTRAL_400,
        iconSecondary = COLOR_NEUTRAL_300,
        iconOnContrast = COLOR_NEUTRAL_900,
        textOnContrast = LIGHT_COLOR_WHITE,
        textOnInverse = LIGHT_COLOR_WHITE,
        textOnOverlay = LIGHT_COLOR_WHITE_ALPHA_800,
        textOnTertiary = LIGHT_COLOR_WHITE_ALPHA_600,
        textOnQuaternary = LIGHT_COLOR_WHITE_ALPHA_500,
        textOnStoreReview = LIGHT_COLOR_WHITE_ALPHA_200,
        linkPrimary = COLOR_STERN_RED_500,
        linkHover = COLOR_STERN_RED_500,
        linkActive = COLOR_STERN_RED_600,
        responseDefault = COLOR_FUNCTIONAL_RED,
        controlPrimary = COLOR_STERN_RED_500,
        hrPrimary = LIGHT_COLOR_BLACK,
        hrSecondary = COLOR_NEUTRAL_900,
        hrTertiary = COLOR_NEUTRAL_800,
        hrQuaternary = COLOR_NEUTRAL_600,
        hrQuinary = COLOR_NEUTRAL_500,
        hrSenary = COLOR_NEUTRAL_400,
        hrSeptenary = COLOR_NEUTRAL_300,
        hrOctanary = COLOR_NEUTRAL_250,
        hrDenary = LIGHT_COLOR_WHITE,
        hrUndenary = LIGHT_COLOR_WHITE,
        hrIndigenous = LIGHT_COLOR_WHITE_ALPHA_800,
        hrHoverDuodenary = LIGHT_COLOR_WHITE_ALPHA_600,
        hrActiveDuodenary = LIGHT_COLOR_WHITE_ALPHA_500,
        hrTertiaryAlt = LIGHT_COLOR_WHITE_ALPHA_200,
        success = COLOR_STERN_RED_500,
        info = COLOR_STERN_RED_500,
        error = COLOR_FUNCTIONAL_RED,
        warningState = COLOR_FUNCTIONAL_BLUE,
        noticePrimary = LIGHT_COLOR_WHITE,
        noticeSecondary = COLOR_NEUTRAL_100,
        hrQuattuopartite = LIGHT_COLOR_WHITE,
        bcdWisteria = LIGHT_COLOR_WHITE_ALPHA_800,
        bcdNeon = LIGHT_COLOR_WHITE_ALPHA_0,
        shadowQuindecim = LIGHT_COLOR_SHADOW,
        conic = COLOR_STERN_RED_500,
        swipeableListIcon = COLOR_NEUTRAL_600,
    )

// Dark Theme Palette
val darkSternPalette =
    SternColorsPalette(
        bgTertiary = COLOR_NEUTRAL_930,
        bgSecondary = COLOR_NEUTRAL_920,
        bgPharosSecondary = COLOR_NEUTRAL_900,
        bgSecondaryOnly = COLOR_NEUTRAL_930,
        bgPrimary = DARK_COLOR_BLACK,
        textPrimary = COLOR_NEUTRAL_300,
        textSecondary = COLOR_NEUTRAL_400,
        bdPrimary = DARK_COLOR_WHITE_ALPHA_150,
        bdSecondary = DARK_COLOR_WHITE_ALPHA_100,
        bdTertiary = DARK_COLOR_WHITE_ALPHA_50,
        bdOpaque = DARK_COLOR_BLACK,
        bdInverse = COLOR_NEUTRAL_950,
        shadowPrimary = DARK_COLOR_BLACK_ALPHA_800,
        shadowSecondary = DARK_COLOR_BLACK_ALPHA_700,
        overlayPrimary = DARK_COLOR_BLACK_ALPHA_400,
        overlaySecondary = DARK_COLOR_WHITE_ALPHA_100,
        overlayTertiary = DARK_COLOR_WHITE_ALPHA_150,
        overlayQuaternary = DARK_COLOR_WHITE_ALPHA_350,
        primaryLight = DARK_COLOR_WHITE_ALPHA_100,
        primaryDark = COLOR_STERN_RED_500,
        primaryDefault = COLOR_STERN_RED_450,
        primaryActive = COLOR_STERN_RED_600,
        warning = COLOR_NEUTRAL_900,
        celebrate = DARK_BG_ACCENT_COLD_200,
        premium = DARK_BG_ACCENT_COLD_300,
        bottomNavTab = BD_DARK_TRANSPARENT_200,
        topBarText = COLOR_NEUTRAL_100,
        systemBarIcon = COLOR_NEUTRAL_200,
        iconOnSystemBarIcon = COLOR_NEUTRAL_300,
        iconOnInteractive = COLOR_NEUTRAL_400,
        iconOnWhiteBG = COLOR_NEUTRAL_500,
        iconPrimary = COLOR_NEUTRAL_600,
        iconSecondary = COLOR_NEUTRAL_700,
        iconOnContrast = COLOR_NEUTRAL_250,
        textOnContrast = DARK_COLOR_WHITE,
        textOnInverse = DARK_COLOR_WHITE,
        textOnOverlay = DARK_COLOR_WHITE_ALPHA_800,
        textOnTertiary = DARK_COLOR_WHITE_ALPHA_600,
        textOnQuaternary = DARK_COLOR_WHITE_ALPHA_500,
        textOnStoreReview = DARK_COLOR_WHITE_ALPHA_200,
        linkPrimary = COLOR_NEUTRAL_500,
        linkHover = COLOR_NEUTRAL_100,
        linkActive = COLOR_STERN_RED_500,
        responseDefault = COLOR_FUNCTIONAL_RED,
        controlPrimary = COLOR_STERN_RED_500,
        hrPrimary = COLOR_NEUTRAL_100,
        hrSecondary = COLOR_NEUTRAL_200,
        hrTertiary = COLOR_NEUTRAL_300,
        hrQuaternary = COLOR_NEUTRAL_400,
        hrQuinary = COLOR_NEUTRAL_500,
        hrSenary = COLOR_NEUTRAL_600,
        hrSeptenary = COLOR_NEUTRAL_700,
        hrOctanary = COLOR_NEUTRAL_900,
        hrDenary = DARK_COLOR_WHITE,
        hrUndenary = DARK_COLOR_WHITE,
        hrIndigenous = DARK_COLOR_WHITE_ALPHA_800,
        hrHoverDuodenary = DARK_COLOR_WHITE_ALPHA_600,
        hrActiveDuodenary = DARK_COLOR_WHITE_ALPHA_500,
        hrTertiaryAlt = DARK_COLOR_WHITE_ALPHA_200,
        success = COLOR_NEUTRAL_500,
        info = COLOR_NEUTRAL_100,
        error = COLOR_FUNCTIONAL_RED,
        warningState = COLOR_FUNCTIONAL_BLUE,
        noticePrimary = COLOR_NEUTRAL_930,
        noticeSecondary = COLOR_NEUTRAL_930,
        hrQuattuopartite = COLOR_NEUTRAL_930,
        bcdWisteria = DARK_COLOR_BLACK_ALPHA_800,
        bcdNeon = DARK_COLOR_BLACK_ALPHA_0,
        shadowQuindecim = DARK_COLOR_SHADOW,
        conic = COLOR_STERN_RED_500,
        swipeableListIcon = COLOR_NEUTRAL_400,
    )

/**
 * Replaces all four primary steps, both link colours, info and conic with Geo green. success,
 * linkActive and controlPrimary keep the light Stern red values.
 */
val lightGeoPalette =
    lightSternPalette.copy(
        primaryLight = COLOR_GEO_GREEN_100,
        primaryDark = COLOR_GEO_GREEN_400,
        primaryDefault = COLOR_GEO_GREEN_500,
        primaryActive = COLOR_GEO_GREEN_600,
        linkPrimary = COLOR_GEO_GREEN_500,
        linkHover = COLOR_GEO_GREEN_500,
        info = COLOR_GEO_GREEN_500,
        conic = COLOR_GEO_GREEN_500,
    )

/**
 * Among the primary steps, only primaryDefault changes, to COLOR_GEO_GREEN_450. The brand roles
 * turn green while primaryLight, primaryDark and primaryActive keep the dark Stern values, and
 * linkHover and info add the other green accents.
 */
val darkGeoPalette =
    darkSternPalette.copy(
        primaryDefault = COLOR_GEO_GREEN_450,
        linkPrimary = COLOR_NEUTRAL_500,
        linkHover = COLOR_GEO_GREEN_500,
        success = COLOR_NEUTRAL_500,
        info = COLOR_GEO_GREEN_300,
    )

/**
 * Splits the brand in two. primaryDefault and conic take the logo blue, so bgBrand500 is blue,
 * while linkPrimary, linkHover, success and info take gold, so textHighlight renders gold.
 */
val lightCapitalPalette =
    lightSternPalette.copy(
        primaryDefault = COLOR_LOGO_CAPITAL_BLUE,
        linkPrimary = COLOR_CAPITAL_GOLD_500,
        linkHover = COLOR_CAPITAL_GOLD_500,
        success = COLOR_CAPITAL_GOLD_500,
        info = COLOR_CAPITAL_GOLD_500,
        conic = COLOR_LOGO_CAPITAL_BLUE,
    )

/**
 * Uses the same blue and gold split as lightCapitalPalette on the dark base, but linkPrimary and
 * success stay COLOR_NEUTRAL_500 and conic keeps COLOR_STERN_RED_500.
 */
val darkCapitalPalette =
    darkSternPalette.copy(
        primaryDefault = COLOR_LOGO_CAPITAL_BLUE,
        linkPrimary = COLOR_NEUTRAL_500,
        linkHover = COLOR_CAPITAL_GOLD_500,
        success = COLOR_NEUTRAL_500,
        info = COLOR_CAPITAL_GOLD_500,
    )

/**
 * Separates primaryDefault (logo black) from controlPrimary (accent red), so brand backgrounds
 * turn black while bdBrand500 and linkHover use the red. success takes COLOR_CRIME_RED_500.
 */
val lightCrimePalette: SternColorsPalette =
    lightSternPalette.copy(
        primaryDefault = COLOR_LOGO_CRIME_BLACK,
        linkPrimary = COLOR_LOGO_CRIME_BLACK,
        linkHover = COLOR_LOGO_CRIME_ACCENT_RED,
        controlPrimary = COLOR_LOGO_CRIME_ACCENT_RED,
        success = COLOR_CRIME_RED_500,
        info = COLOR_LOGO_CRIME_ACCENT_RED,
        conic = COLOR_LOGO_CRIME_BLACK,
    )

/**
 * Uses the same black and accent red split as lightCrimePalette on the dark base. success and
 * linkPrimary stay COLOR_NEUTRAL_500, and conic keeps COLOR_STERN_RED_500.
 */
val darkCrimePalette: SternColorsPalette =
    darkSternPalette.copy(
        primaryDefault = COLOR_LOGO_CRIME_BLACK,
        linkPrimary = COLOR_NEUTRAL_500,
        linkHover = COLOR_LOGO_CRIME_ACCENT_RED,
        controlPrimary = COLOR_LOGO_CRIME_ACCENT_RED,
        success = COLOR_NEUTRAL_500,
        info = COLOR_LOGO_CRIME_ACCENT_RED,
    )
