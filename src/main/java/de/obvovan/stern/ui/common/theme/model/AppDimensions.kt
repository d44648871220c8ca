/*
 * Holds a fixed set of layout measurements as Dp values, plus two Float weights and a
 * TeaserBrandHeaderSizes grouping. Being a data class, two instances are equal when all fields
 * match, and copy derives a variant with selected fields changed.
 */
package de.obvovan.stern.ui.common.theme.model

import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.tokens.TeaserBrandHeaderSizes

/**
 * No parameter has a default, so every value must be passed on construction. Nothing checks
 * ranges, so zero or negative Dp values are stored unchanged.
 */
data class AppDimensions(
    val horizontalInset: Dp,
    val verticalInset: Dp,
    val itemSpacing: Dp,
    val contentHorizontalInset: Dp,
    val asideHorizontalInset: Dp,
    val compactHorizontalPadding: Dp,
    val mediumSpecialPadding: Dp,
    val maxWidthOfLargeHeader: Dp,
    val maxHeightOfListElement: Dp,
    val widthSmallXS: Dp,
    val widthEmbed: Dp,
    val widthList: Dp,
    val teaserBrandHeaderSizes: TeaserBrandHeaderSizes,
    val weight4F: Float,
    val weight1F: Float,
    val teaserBlockHorizontalInset: Dp,
    val roundedButtonSize: Dp,
    val roundedButtonIconSize: Dp,
    val maxTeaserSize: Dp,
    val settingsItemHeight: Dp,
    val maxExpandableTextWidth: Dp,
    val space01: Dp,
    val space02: Dp,
    val space05: Dp,
    val space06: Dp,
    val space10: Dp,
    val space15: Dp,
    val space20: Dp,
    val space25: Dp,
    val space30: Dp,
    val space40: Dp,
    val space50: Dp,
    val space60: Dp,
    val space70: Dp,
    val space80: Dp,
    val space100: Dp,
    val space115: Dp,
    val space138: Dp,
    val space140: Dp,
    val space150: Dp,
    val space200: Dp,
    val space215: Dp,
)
