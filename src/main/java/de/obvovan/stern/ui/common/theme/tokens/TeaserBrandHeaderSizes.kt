/*
 * Chooses a teaser's brand header size. PartnerBrand.SternPlus reads the strPlus variants and
 * every other brand reads the default ones; with a headline the normal size is used, and without
 * one the large size.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.unit.DpSize
import de.obvovan.stern.ui.entities.PartnerBrand

data class TeaserBrandHeaderSizes(
    val default: TeaserBrandSizeVariants,
    val strPlus: TeaserBrandSizeVariants,
) {
    fun getSize(brandIdentifier: PartnerBrand, hasHeadline: Boolean): DpSize =
        when (brandIdentifier) {
            PartnerBrand.SternPlus ->
                when (hasHeadline) {
                    true -> strPlus.normal
                    false -> strPlus.large
                }

            else -> {
                when (hasHeadline) {
                    true -> default.normal
                    false -> default.large
                }
            }
        }
}
