/*
 * Defines three AppDimensions sets: a base set with every value spelled out, and two wider
 * variants made with copy. The variants override only the content and aside insets, compact
 * padding, list element height, the three widths, brand header sizes and teaser block inset. Every
 * other field, including the whole space scale, button sizes and layout weights, is the same in
 * all three.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.theme.model.AppDimensions

/**
 * Most spaceNN names map to dp at 0.8 times the suffix, for example space20 is 16.dp and space150
 * is 120.dp, but space01, space02 and space06 use their suffix as the dp value.
 */
public val sternDimensionTokens: AppDimensions = AppDimensions(horizontalInset = 16.dp, verticalInset = 16.dp, itemSpacing = 8.dp, contentHorizontalInset = 24.dp, asideHorizontalInset = 0.dp, compactHorizontalPadding = 24.dp, mediumSpecialPadding = 68.dp, maxWidthOfLargeHeader = 680.dp, maxHeightOfListElement = 407.dp, widthSmallXS = 96.dp, widthEmbed = 96.dp, widthList = 96.dp, teaserBrandHeaderSizes = TeaserBrandHeaderSizes(default = TeaserBrandSizeVariants(normal = DpSize(100.dp, 21.dp), large = DpSize(167.dp, 35.dp)), strPlus = TeaserBrandSizeVariants(normal = DpSize(44.dp, 32.dp), large = DpSize(72.dp, 52.dp))), weight4F = 4.0f, weight1F = 1.0f, teaserBlockHorizontalInset = 24.dp, roundedButtonSize = 40.dp, roundedButtonIconSize = 20.dp, maxTeaserSize = 1024.dp, settingsItemHeight = 56.dp, maxExpandableTextWidth = 680.dp, space01 = 1.dp, space02 = 2.dp, space05 = 4.dp, space06 = 6.dp, space10 = 8.dp, space15 = 12.dp, space20 = 16.dp, space25 = 20.dp, space30 = 24.dp, space40 = 32.dp, space50 = 40.dp, space60 = 48.dp, space70 = 56.dp, space80 = 64.dp, space100 = 80.dp, space115 = 92.dp, space138 = 110.dp, space140 = 112.dp, space150 = 120.dp, space200 = 160.dp, space215 = 172.dp)

/**
 * The large default brand header stays 167 by 35 dp here and in the expanded set, while the
 * strPlus sizes grow from base to medium to expanded.
 */
public val sternDimensionTokensMedium: AppDimensions = sternDimensionTokens.copy(contentHorizontalInset = 100.dp, asideHorizontalInset = 60.dp, compactHorizontalPadding = 40.dp, maxHeightOfListElement = 351.dp, widthSmallXS = 88.dp, widthEmbed = 140.dp, widthList = 328.dp, teaserBrandHeaderSizes = TeaserBrandHeaderSizes(default = TeaserBrandSizeVariants(normal = DpSize(121.dp, 25.dp), large = DpSize(167.dp, 35.dp)), strPlus = TeaserBrandSizeVariants(normal = DpSize(56.dp, 40.dp), large = DpSize(84.dp, 60.dp))), teaserBlockHorizontalInset = 40.dp)

/**
 * maxHeightOfListElement is 353.dp here, against 351.dp in the medium set, and both are below the
 * base 407.dp.
 */
public val sternDimensionTokensExpanded: AppDimensions = sternDimensionTokens.copy(contentHorizontalInset = 182.dp, asideHorizontalInset = 70.dp, compactHorizontalPadding = 112.dp, maxHeightOfListElement = 353.dp, widthSmallXS = 111.dp, widthEmbed = 380.dp, widthList = 412.dp, teaserBrandHeaderSizes = TeaserBrandHeaderSizes(default = TeaserBrandSizeVariants(normal = DpSize(121.dp, 25.dp), large = DpSize(167.dp, 35.dp)), strPlus = TeaserBrandSizeVariants(normal = DpSize(68.dp, 48.dp), large = DpSize(100.dp, 72.dp))), teaserBlockHorizontalInset = 80.dp)
