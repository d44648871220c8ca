/*
 * Bundles the four text styles a teaser uses for its text parts.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.text.TextStyle

data class TeaserTypographyConfig(
    val headline: TextStyle,
    val kicker: TextStyle,
    val intro: TextStyle,
    val info: TextStyle,
)
