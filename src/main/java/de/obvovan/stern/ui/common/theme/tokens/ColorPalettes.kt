/*
 * Picks one of four brand palettes in its dark or light form: each function returns the dark
 * variant when its flag is true and the light one otherwise, and it uses no other input.
 */
package de.obvovan.stern.ui.common.theme.tokens

public object ColorPalettes {
    public fun stern(isSystemInDarkTheme: Boolean): SternColorsPalette {
        return if (isSystemInDarkTheme) darkSternPalette else lightSternPalette
    }

    public fun crime(isSystemInDarkTheme: Boolean): SternColorsPalette {
        return if (isSystemInDarkTheme) darkCrimePalette else lightCrimePalette
    }

    public fun geo(isSystemInDarkTheme: Boolean): SternColorsPalette {
        return if (isSystemInDarkTheme) darkGeoPalette else lightGeoPalette
    }

    public fun capital(isSystemInDarkTheme: Boolean): SternColorsPalette {
        return if (isSystemInDarkTheme) darkCapitalPalette else lightCapitalPalette
    }
}
