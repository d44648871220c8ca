package de.obvovan.stern.ui.common.theme.model

/** Configuration class for the alpha token system. */
data class AppAlpha(
    val textSelection: Float,
)
