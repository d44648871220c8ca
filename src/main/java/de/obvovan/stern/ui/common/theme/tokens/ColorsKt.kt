/*
 * Defines the app's color tokens as module-internal, immutable Compose colors: opaque neutral and
 * brand scales written as 0xAARRGGBB literals, a few single accents, and light and dark white and
 * black ramps. Each ramp entry is made by copying a base color with a new alpha, so it reads its
 * base while the file initializes. Top-level properties in one file are initialized in declaration
 * order, so each base must stay declared above its copies.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.graphics.Color

/**
 * Neutral gray scale; the leading FF byte of each literal is the alpha channel, so every step is
 * fully opaque. The number in the name grows as the gray darkens, from 100 (0xF7 per channel) to
 * 950 (0x19).
 */
internal val COLOR_NEUTRAL_950 = Color(0xFF191919)
internal val COLOR_NEUTRAL_930 = Color(0xFF1F1F1F)
internal val COLOR_NEUTRAL_920 = Color(0xFF282828)
internal val COLOR_NEUTRAL_900 = Color(0xFF313131)
internal val COLOR_NEUTRAL_800 = Color(0xFF474747)
internal val COLOR_NEUTRAL_700 = Color(0xFF5E5E5E)
internal val COLOR_NEUTRAL_600 = Color(0xFF767676)
internal val COLOR_NEUTRAL_500 = Color(0xFFA1A0A0)
internal val COLOR_NEUTRAL_400 = Color(0xFFBBBBBB)
internal val COLOR_NEUTRAL_300 = Color(0xFFD4D4D4)
internal val COLOR_NEUTRAL_250 = Color(0xFFE8E8E8)
internal val COLOR_NEUTRAL_200 = Color(0xFFF3F3F3)
internal val COLOR_NEUTRAL_100 = Color(0xFFF7F7F7)

/**
 * Red scale where a higher number is darker, from 50 near white up to 900; 500 is 0xCC0000, with
 * only the red channel set, and 450 sits between it and the lighter 400.
 */
internal val COLOR_STERN_RED_900 = Color(0xFF310E00)
internal val COLOR_STERN_RED_800 = Color(0xFF4D0E00)
internal val COLOR_STERN_RED_700 = Color(0xFF801000)
internal val COLOR_STERN_RED_600 = Color(0xFFB20E00)
internal val COLOR_STERN_RED_500 = Color(0xFFCC0000)
internal val COLOR_STERN_RED_450 = Color(0xFFDC0808)
internal val COLOR_STERN_RED_400 = Color(0xFFED5E5E)
internal val COLOR_STERN_RED_300 = Color(0xFFF28C8C)
internal val COLOR_STERN_RED_200 = Color(0xFFF7BABA)
internal val COLOR_STERN_RED_100 = Color(0xFFFAE5E5)
internal val COLOR_STERN_RED_50 = Color(0xFFFCF2F2)

/**
 * Green scale with the same step names as the red scale; every entry is opaque.
 */
internal val COLOR_GEO_GREEN_900 = Color(0xFF103200)
internal val COLOR_GEO_GREEN_800 = Color(0xFF051100)
internal val COLOR_GEO_GREEN_700 = Color(0xFF206500)
internal val COLOR_GEO_GREEN_600 = Color(0xFF2A8600)
internal val COLOR_GEO_GREEN_500 = Color(0xFF35A800)
internal val COLOR_GEO_GREEN_450 = Color(0xFF57B92A)
internal val COLOR_GEO_GREEN_400 = Color(0xFF79CB54)
internal val COLOR_GEO_GREEN_300 = Color(0xFF9BDC7D)
internal val COLOR_GEO_GREEN_200 = Color(0xFFACE592)
internal val COLOR_GEO_GREEN_100 = Color(0xFFCEF6BC)
internal val COLOR_GEO_GREEN_50 = Color(0xFFE8FCDF)

/**
 * Brand accents with only a 500 step and no lighter or darker neighbours.
 */
internal val COLOR_CAPITAL_GOLD_500 = Color(0xFF987014)

internal val COLOR_CRIME_RED_500 = Color(0xFF872225)

/**
 * Functional colors are separate from the numbered scales and are each a single opaque literal,
 * for example 0xFFFF0000 is full red with no green or blue.
 */
internal val COLOR_FUNCTIONAL_RED = Color(0xFFFF0000)
internal val COLOR_FUNCTIONAL_YELLOW = Color(0xFFFFD21F)
internal val COLOR_FUNCTIONAL_GREEN = Color(0xFF01E17B)
internal val COLOR_FUNCTIONAL_BLUE = Color(0xFF2C6FE4)

/**
 * LIGHT_COLOR_BLACK is an opaque near-black of 0x11 per channel, not 0x000000, so every black ramp
 * built from it keeps that RGB.
 */
internal val LIGHT_COLOR_BLACK = Color(0xFF111111)
internal val LIGHT_COLOR_WHITE = Color.White
/**
 * copy replaces only the alpha and keeps the RGB, so the three-digit suffix reads as alpha times
 * 1000: 900 gives 0.9, 350 gives 0.35 and 50 gives 0.05, while 0 yields a fully transparent white.
 */
internal val LIGHT_COLOR_WHITE_ALPHA_900 = LIGHT_COLOR_WHITE.copy(alpha = 0.9f)
internal val LIGHT_COLOR_WHITE_ALPHA_800 = LIGHT_COLOR_WHITE.copy(alpha = 0.8f)
internal val LIGHT_COLOR_WHITE_ALPHA_700 = LIGHT_COLOR_WHITE.copy(alpha = 0.7f)
internal val LIGHT_COLOR_WHITE_ALPHA_600 = LIGHT_COLOR_WHITE.copy(alpha = 0.6f)
internal val LIGHT_COLOR_WHITE_ALPHA_500 = LIGHT_COLOR_WHITE.copy(alpha = 0.5f)
internal val LIGHT_COLOR_WHITE_ALPHA_400 = LIGHT_COLOR_WHITE.copy(alpha = 0.4f)
internal val LIGHT_COLOR_WHITE_ALPHA_350 = LIGHT_COLOR_WHITE.copy(alpha = 0.35f)
internal val LIGHT_COLOR_WHITE_ALPHA_300 = LIGHT_COLOR_WHITE.copy(alpha = 0.3f)
internal val LIGHT_COLOR_WHITE_ALPHA_200 = LIGHT_COLOR_WHITE.copy(alpha = 0.2f)
internal val LIGHT_COLOR_WHITE_ALPHA_150 = LIGHT_COLOR_WHITE.copy(alpha = 0.15f)
internal val LIGHT_COLOR_WHITE_ALPHA_100 = LIGHT_COLOR_WHITE.copy(alpha = 0.1f)
internal val LIGHT_COLOR_WHITE_ALPHA_50 = LIGHT_COLOR_WHITE.copy(alpha = 0.05f)
internal val LIGHT_COLOR_WHITE_ALPHA_0 = LIGHT_COLOR_WHITE.copy(alpha = 0.0f)
/**
 * These three use a two-digit scale, suffix over 100: 040 gives 0.4, 05 gives 0.05 and 25 gives
 * 0.25, so LIGHT_COLOR_BLACK_ALPHA_040 holds the same value as LIGHT_COLOR_BLACK_ALPHA_400 below.
 */
internal val LIGHT_COLOR_BLACK_ALPHA_040 = LIGHT_COLOR_BLACK.copy(alpha = 0.4f)
internal val LIGHT_COLOR_BLACK_ALPHA_05 = LIGHT_COLOR_BLACK.copy(alpha = 0.05f)
internal val LIGHT_COLOR_BLACK_ALPHA_25 = LIGHT_COLOR_BLACK.copy(alpha = 0.25f)
/**
 * Same two-digit convention for white; each entry here equals the three-digit token of the same
 * alpha above, for instance _090 and _900 are both white at 0.9.
 */
internal val LIGHT_COLOR_WHITE_ALPHA_090 = LIGHT_COLOR_WHITE.copy(alpha = 0.9f)
internal val LIGHT_COLOR_WHITE_ALPHA_080 = LIGHT_COLOR_WHITE.copy(alpha = 0.8f)
internal val LIGHT_COLOR_WHITE_ALPHA_070 = LIGHT_COLOR_WHITE.copy(alpha = 0.7f)
internal val LIGHT_COLOR_WHITE_ALPHA_060 = LIGHT_COLOR_WHITE.copy(alpha = 0.6f)
internal val LIGHT_COLOR_WHITE_ALPHA_050 = LIGHT_COLOR_WHITE.copy(alpha = 0.5f)
internal val LIGHT_COLOR_WHITE_ALPHA_040 = LIGHT_COLOR_WHITE.copy(alpha = 0.4f)
internal val LIGHT_COLOR_WHITE_ALPHA_030 = LIGHT_COLOR_WHITE.copy(alpha = 0.3f)
internal val LIGHT_COLOR_WHITE_ALPHA_020 = LIGHT_COLOR_WHITE.copy(alpha = 0.2f)
internal val LIGHT_COLOR_WHITE_ALPHA_015 = LIGHT_COLOR_WHITE.copy(alpha = 0.15f)
internal val LIGHT_COLOR_WHITE_ALPHA_010 = LIGHT_COLOR_WHITE.copy(alpha = 0.1f)

/**
 * Black ramp on the three-digit scale, matching the white one step for step except that it has no
 * 350 step.
 */
internal val LIGHT_COLOR_BLACK_ALPHA_900 = LIGHT_COLOR_BLACK.copy(alpha = 0.9f)
internal val LIGHT_COLOR_BLACK_ALPHA_800 = LIGHT_COLOR_BLACK.copy(alpha = 0.8f)
internal val LIGHT_COLOR_BLACK_ALPHA_700 = LIGHT_COLOR_BLACK.copy(alpha = 0.7f)
internal val LIGHT_COLOR_BLACK_ALPHA_600 = LIGHT_COLOR_BLACK.copy(alpha = 0.6f)
internal val LIGHT_COLOR_BLACK_ALPHA_500 = LIGHT_COLOR_BLACK.copy(alpha = 0.5f)
internal val LIGHT_COLOR_BLACK_ALPHA_400 = LIGHT_COLOR_BLACK.copy(alpha = 0.4f)
internal val LIGHT_COLOR_BLACK_ALPHA_300 = LIGHT_COLOR_BLACK.copy(alpha = 0.3f)
internal val LIGHT_COLOR_BLACK_ALPHA_200 = LIGHT_COLOR_BLACK.copy(alpha = 0.2f)
internal val LIGHT_COLOR_BLACK_ALPHA_150 = LIGHT_COLOR_BLACK.copy(alpha = 0.15f)
internal val LIGHT_COLOR_BLACK_ALPHA_100 = LIGHT_COLOR_BLACK.copy(alpha = 0.1f)
internal val LIGHT_COLOR_BLACK_ALPHA_50 = LIGHT_COLOR_BLACK.copy(alpha = 0.05f)
internal val LIGHT_COLOR_BLACK_ALPHA_0 = LIGHT_COLOR_BLACK.copy(alpha = 0.0f)
/**
 * Opaque near-black one step darker than LIGHT_COLOR_BLACK, 0x0E against 0x11 per channel;
 * DARK_COLOR_PLAYER_DEFAULT holds the same value.
 */
internal val LIGHT_COLOR_PLAYER_DEFAULT = Color(0xFF0E0E0E)

/**
 * The dark-theme bases hold the same values as the light-theme ones, so each DARK_ ramp matches
 * its LIGHT_ counterpart step for step. They are separate declarations, so editing one side leaves
 * the other unchanged.
 */
internal val DARK_COLOR_BLACK = Color(0xFF111111)
internal val DARK_COLOR_WHITE = Color.White
internal val DARK_COLOR_WHITE_ALPHA_900 = DARK_COLOR_WHITE.copy(alpha = 0.9f)
internal val DARK_COLOR_WHITE_ALPHA_800 = DARK_COLOR_WHITE.copy(alpha = 0.8f)
internal val DARK_COLOR_WHITE_ALPHA_700 = DARK_COLOR_WHITE.copy(alpha = 0.7f)
internal val DARK_COLOR_WHITE_ALPHA_600 = DARK_COLOR_WHITE.copy(alpha = 0.6f)
internal val DARK_COLOR_WHITE_ALPHA_500 = DARK_COLOR_WHITE.copy(alpha = 0.5f)
internal val DARK_COLOR_WHITE_ALPHA_400 = DARK_COLOR_WHITE.copy(alpha = 0.4f)
internal val DARK_COLOR_WHITE_ALPHA_350 = DARK_COLOR_WHITE.copy(alpha = 0.35f)
internal val DARK_COLOR_WHITE_ALPHA_300 = DARK_COLOR_WHITE.copy(alpha = 0.3f)
internal val DARK_COLOR_WHITE_ALPHA_200 = DARK_COLOR_WHITE.copy(alpha = 0.2f)
internal val DARK_COLOR_WHITE_ALPHA_150 = DARK_COLOR_WHITE.copy(alpha = 0.15f)
internal val DARK_COLOR_WHITE_ALPHA_100 = DARK_COLOR_WHITE.copy(alpha = 0.1f)
internal val DARK_COLOR_WHITE_ALPHA_50 = DARK_COLOR_WHITE.copy(alpha = 0.05f)
internal val DARK_COLOR_WHITE_ALPHA_0 = DARK_COLOR_WHITE.copy(alpha = 0.0f)

internal val DARK_COLOR_BLACK_ALPHA_900 = DARK_COLOR_BLACK.copy(alpha = 0.9f)
internal val DARK_COLOR_BLACK_ALPHA_800 = DARK_COLOR_BLACK.copy(alpha = 0.8f)
internal val DARK_COLOR_BLACK_ALPHA_700 = DARK_COLOR_BLACK.copy(alpha = 0.7f)
internal val DARK_COLOR_BLACK_ALPHA_600 = DARK_COLOR_BLACK.copy(alpha = 0.6f)
internal val DARK_COLOR_BLACK_ALPHA_500 = DARK_COLOR_BLACK.copy(alpha = 0.5f)
internal val DARK_COLOR_BLACK_ALPHA_400 = DARK_COLOR_BLACK.copy(alpha = 0.4f)
internal val DARK_COLOR_BLACK_ALPHA_300 = DARK_COLOR_BLACK.copy(alpha = 0.3f)
internal val DARK_COLOR_BLACK_ALPHA_200 = DARK_COLOR_BLACK.copy(alpha = 0.2f)
internal val DARK_COLOR_BLACK_ALPHA_150 = DARK_COLOR_BLACK.copy(alpha = 0.15f)
internal val DARK_COLOR_BLACK_ALPHA_100 = DARK_COLOR_BLACK.copy(alpha = 0.1f)
internal val DARK_COLOR_BLACK_ALPHA_50 = DARK_COLOR_BLACK.copy(alpha = 0.05f)
/**
 * 0f and 0.0f are the same Float, so this entry is fully transparent like the other _0 tokens.
 */
internal val DARK_COLOR_BLACK_ALPHA_0 = DARK_COLOR_BLACK.copy(alpha = 0f)

/**
 * These shadows carry their own alpha in the literal: 0xCC is 204 of 255, about 0.8 opacity, over
 * a light gray in the light token and pure black in the dark one.
 */
internal val LIGHT_COLOR_SHADOW = Color(0xCCB3B3B3)
internal val DARK_COLOR_SHADOW = Color(0xCC000000)

/**
 * Logo colors are fixed literals rather than scale references, although
 * COLOR_LOGO_CRIME_ACCENT_RED has the same value as COLOR_STERN_RED_500; lowercase 0xff is the
 * same literal as 0xFF.
 */
internal val COLOR_LOGO_GEO_GREEN = Color(0xFF578742)
internal val COLOR_LOGO_CAPITAL_BLUE = Color(0xFF4A5462)
internal val COLOR_LOGO_CRIME_BLACK = Color(0xff000000)
internal val COLOR_LOGO_CRIME_ACCENT_RED = Color(0xffCC0000)

internal val DARK_COLOR_PLAYER_DEFAULT = Color(0xFF0E0E0E)

/**
 * The cold accents come in light and dark pairs per step, with a deep blue dark variant against a
 * pale light one; the warm accent has no dark counterpart here.
 */
internal val COLOR_BG_ACCENT_WARM = Color(0xFFF1EDE7)
internal val LIGHT_BG_ACCENT_COLD_300 = Color(0xFFBDDFF3)
internal val DARK_BG_ACCENT_COLD_300 = Color(0xFF164375)
internal val LIGHT_BG_ACCENT_COLD_200 = Color(0xFFE1F4FF)
internal val DARK_BG_ACCENT_COLD_200 = Color(0xFF0E2C4D)

/**
 * Both border tokens are copies of DARK_COLOR_WHITE that differ only in alpha, 0.2 against 0.03.
 */
internal val BD_LIGHT_TRANSPARENT_200 = DARK_COLOR_WHITE.copy(alpha = 0.2f)
internal val BD_DARK_TRANSPARENT_200 = DARK_COLOR_WHITE.copy(alpha = 0.03f)
