/*
 * Pairs a brand's header sizes: normal with a headline, large without.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.unit.DpSize

data class TeaserBrandSizeVariants(
    val normal: DpSize,
    val large: DpSize,
)
