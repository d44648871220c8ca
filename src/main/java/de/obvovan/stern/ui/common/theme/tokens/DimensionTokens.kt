package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.theme.model.AppDimensions

/**
 * This is the base set. The Medium and Expanded sets copy it, so every field they do not override,
 * such as size1 to size21 and the chrome widths, changes for all three when edited here.
 */
public val sternDimensionTokens: AppDimensions = AppDimensions(spaceXs = 16.dp, spaceS = 16.dp, spaceSm = 8.dp, spaceM = 24.dp, spaceNm = 0.dp, spaceL = 24.dp, spaceXl = 68.dp, spaceXxl = 680.dp, spaceXxxl = 407.dp, iconSm = 96.dp, iconMd = 96.dp, iconLg = 96.dp, teaserBrandSize = TeaserBrandHeaderSizes(schwarz = TeaserBrandSizeVariants(tablet = DpSize(100.dp, 21.dp), desktop = DpSize(167.dp, 35.dp)), rot = TeaserBrandSizeVariants(tablet = DpSize(44.dp, 32.dp), desktop = DpSize(72.dp, 52.dp))), teaserImageAspectRatio = 4.0f, teaserImageBlendRatio = 1.0f, teaserDescriptionMinHeight = 24.dp, teaserImageSize = 40.dp, teaserTitleMaxLines = 20.dp, chromeMaxWidth = 1024.dp, chromeContentMaxWidth = 56.dp, chromeSectionMaxWidth = 680.dp, size1 = 1.dp, size2 = 2.dp, size3 = 4.dp, size4 = 6.dp, size5 = 8.dp, size6 = 12.dp, size7 = 16.dp, size8 = 20.dp, size9 = 24.dp, size10 = 32.dp, size11 = 40.dp, size12 = 48.dp, size13 = 56.dp, size14 = 64.dp, size15 = 80.dp, size16 = 92.dp, size17 = 110.dp, size18 = 112.dp, size19 = 120.dp, size20 = 160.dp, size21 = 172.dp)

/**
 * Overrides only spacing, icons, brand sizes and description height. For example, spaceM grows
 * from 24 dp to 100 dp here and to 182 dp in Expanded.
 */
public val sternDimensionTokensMedium: AppDimensions = sternDimensionTokens.copy(spaceM = 100.dp, spaceNm = 60.dp, spaceL = 40.dp, spaceXxxl = 351.dp, iconSm = 88.dp, iconMd = 140.dp, iconLg = 328.dp, teaserBrandSize = TeaserBrandHeaderSizes(schwarz = TeaserBrandSizeVariants(tablet = DpSize(121.dp, 25.dp), desktop = DpSize(167.dp, 35.dp)), rot = TeaserBrandSizeVariants(tablet = DpSize(56.dp, 40.dp), desktop = DpSize(84.dp, 60.dp))), teaserDescriptionMinHeight = 40.dp)

public val sternDimensionTokensExpanded: AppDimensions = sternDimensionTokens.copy(spaceM = 182.dp, spaceNm = 70.dp, spaceL = 112.dp, spaceXxxl = 353.dp, iconSm = 111.dp, iconMd = 380.dp, iconLg = 412.dp, teaserBrandSize = TeaserBrandHeaderSizes(schwarz = TeaserBrandSizeVariants(tablet = DpSize(121.dp, 25.dp), desktop = DpSize(167.dp, 35.dp)), rot = TeaserBrandSizeVariants(tablet = DpSize(68.dp, 48.dp), desktop = DpSize(100.dp, 72.dp))), teaserDescriptionMinHeight = 80.dp)
