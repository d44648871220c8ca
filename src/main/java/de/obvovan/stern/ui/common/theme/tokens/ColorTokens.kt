/*
 * Declares the theme's raw color values as unsigned long constants, grouped into brand scales, a
 * neutral scale, functional colors and separate light and dark sets. Being const val of an
 * unsigned type, each value is inlined at compile time wherever it is read. Several names repeat
 * the same number, so changing one of them does not change its twin.
 */
package de.obvovan.stern.ui.common.theme.tokens

/**
 * Stern red is a full scale from 50 to 900 with an extra 450 step, and geo green has the same
 * steps, while crime and capital get only a 500 shade each.
 */
public const val COLOR_STERN_RED_50_TOKEN: ULong = 4294767346uL

public const val COLOR_STERN_RED_100_TOKEN: ULong = 4294632933uL

public const val COLOR_STERN_RED_200_TOKEN: ULong = 4294425274uL

public const val COLOR_STERN_RED_300_TOKEN: ULong = 4294085772uL

public const val COLOR_STERN_RED_400_TOKEN: ULong = 4293746270uL

public const val COLOR_STERN_RED_450_TOKEN: ULong = 4292610056uL

public const val COLOR_STERN_RED_500_TOKEN: ULong = 4291559424uL

public const val COLOR_STERN_RED_600_TOKEN: ULong = 4289859072uL

public const val COLOR_STERN_RED_700_TOKEN: ULong = 4286582784uL

public const val COLOR_STERN_RED_800_TOKEN: ULong = 4283239936uL

public const val COLOR_STERN_RED_900_TOKEN: ULong = 4281404928uL

public const val COLOR_CRIME_RED_500_TOKEN: ULong = 4287046181uL

public const val COLOR_GEO_GREEN_50_TOKEN: ULong = 4293459167uL

public const val COLOR_GEO_GREEN_100_TOKEN: ULong = 4291753660uL

public const val COLOR_GEO_GREEN_200_TOKEN: ULong = 4289521042uL

public const val COLOR_GEO_GREEN_300_TOKEN: ULong = 4288404605uL

public const val COLOR_GEO_GREEN_400_TOKEN: ULong = 4286171988uL

public const val COLOR_GEO_GREEN_450_TOKEN: ULong = 4283939114uL

public const val COLOR_GEO_GREEN_500_TOKEN: ULong = 4281706496uL

public const val COLOR_GEO_GREEN_600_TOKEN: ULong = 4280976896uL

public const val COLOR_GEO_GREEN_700_TOKEN: ULong = 4280313088uL

public const val COLOR_GEO_GREEN_800_TOKEN: ULong = 4278522112uL

public const val COLOR_GEO_GREEN_900_TOKEN: ULong = 4279251456uL

public const val COLOR_CAPITAL_GOLD_500_TOKEN: ULong = 4288180244uL

public const val COLOR_LOGO_CRIME_BLACK_TOKEN: ULong = 4278190080uL

/**
 * Holds the same number as COLOR_STERN_RED_500_TOKEN, but the two are separate constants, so
 * editing one leaves the other as it is.
 */
public const val COLOR_LOGO_CRIME_ACCENT_RED_TOKEN: ULong = 4291559424uL

public const val COLOR_LOGO_GEO_GREEN_TOKEN: ULong = 4283926338uL

public const val COLOR_LOGO_CAPITAL_BLUE_TOKEN: ULong = 4283061346uL

public const val COLOR_NEUTRAL_100_TOKEN: ULong = 4294440951uL

public const val COLOR_NEUTRAL_200_TOKEN: ULong = 4294177779uL

public const val COLOR_NEUTRAL_250_TOKEN: ULong = 4293454056uL

public const val COLOR_NEUTRAL_300_TOKEN: ULong = 4292138196uL

public const val COLOR_NEUTRAL_400_TOKEN: ULong = 4290493371uL

public const val COLOR_NEUTRAL_500_TOKEN: ULong = 4288782496uL

public const val COLOR_NEUTRAL_600_TOKEN: ULong = 4285953654uL

public const val COLOR_NEUTRAL_700_TOKEN: ULong = 4284374622uL

public const val COLOR_NEUTRAL_800_TOKEN: ULong = 4282861383uL

public const val COLOR_NEUTRAL_900_TOKEN: ULong = 4281413937uL

public const val COLOR_NEUTRAL_920_TOKEN: ULong = 4280821800uL

public const val COLOR_NEUTRAL_930_TOKEN: ULong = 4280229663uL

public const val COLOR_NEUTRAL_950_TOKEN: ULong = 4279834905uL

public const val COLOR_ACCENT_WARM_TOKEN: ULong = 4294045159uL

/**
 * Functional colors carry no light or dark prefix, so one value serves both themes.
 */
public const val COLOR_FUNCTIONAL_RED_TOKEN: ULong = 4294901760uL

public const val COLOR_FUNCTIONAL_GREEN_TOKEN: ULong = 4278313339uL

public const val COLOR_FUNCTIONAL_YELLOW_TOKEN: ULong = 4294955551uL

public const val COLOR_FUNCTIONAL_BLUE_TOKEN: ULong = 4281102308uL

/**
 * The LIGHT_ set and the DARK_ set below declare the same six names, so each light token has a
 * dark partner with a matching suffix.
 */
public const val LIGHT_BG_ACCENT_COLD_200_TOKEN: ULong = 4292998399uL

public const val LIGHT_BG_ACCENT_COLD_300_TOKEN: ULong = 4290633715uL

public const val LIGHT_COLOR_SHADOW_TOKEN: ULong = 3434329011uL

public const val LIGHT_COLOR_WHITE_TOKEN: ULong = 4294967295uL

public const val LIGHT_COLOR_BLACK_TOKEN: ULong = 4279308561uL

public const val LIGHT_COLOR_PLAYER_DEFAULT_TOKEN: ULong = 4279111182uL

public const val DARK_BG_ACCENT_COLD_200_TOKEN: ULong = 4279118925uL

public const val DARK_BG_ACCENT_COLD_300_TOKEN: ULong = 4279649141uL

/**
 * Shadow and both cold background accents differ between light and dark, unlike the three tokens
 * that follow.
 */
public const val DARK_COLOR_SHADOW_TOKEN: ULong = 3422552064uL

/**
 * White, black and player default have identical numbers in the light and dark sets, so switching
 * theme leaves these three unchanged unless one side is edited.
 */
public const val DARK_COLOR_WHITE_TOKEN: ULong = 4294967295uL

public const val DARK_COLOR_BLACK_TOKEN: ULong = 4279308561uL

public const val DARK_COLOR_PLAYER_DEFAULT_TOKEN: ULong = 4279111182uL
