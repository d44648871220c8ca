package de.obvovan.stern.ui.common.theme.model

import androidx.compose.ui.text.TextStyle

/** Configuration class for the typography token system. */
data class AppTypography(
    val factTypography: FactTypography,
) {
    /** The style text takes when its caller gives none: the base body style. */
    val defaultTextStyle: TextStyle
        get() = factTypography.bodyBase
}
