package de.obvovan.stern.ui.common.theme.model

/** Configuration class for the typography token system. */
data class AppTypography(
    val factTypography: FactTypography,
)
