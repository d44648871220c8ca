package de.obvovan.stern.ui.shared

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.entities.PartnerBrand

/**
 * Get a Drawable id for representing this partnerBrand in the UI
 *
 * @param height the maximum allowed height of the view where this icon will be presented.
 *  (used to determine if a smaller more simple icon should be used instead)
 */
fun PartnerBrand.icon(height: Dp, monochrome: Boolean = false): Int {
    // Inclusive bound: a height of exactly 16.dp already counts as strict.
    val isMaxHeightStrict = height <= CONTAINER_HEIGHT_THRESHOLD

    return when (this) {
        // Only Geolino has large variants; the other brands ignore height.
        PartnerBrand.Geolino -> when {
            !isMaxHeightStrict && monochrome -> R.drawable.ic_partner_geolino_large_dark
            !isMaxHeightStrict -> R.drawable.ic_partner_geolino_large
            monochrome -> R.drawable.ic_partner_geolino_dark
            else -> R.drawable.ic_partner_geolino
        }

        PartnerBrand.Crime -> when (monochrome) {
            true -> R.drawable.ic_partner_crime_dark
            false -> R.drawable.ic_partner_crime
        }

        PartnerBrand.Geo -> when (monochrome) {
            true -> R.drawable.ic_partner_geo_dark
            false -> R.drawable.ic_partner_geo
        }

        PartnerBrand.Capital -> when (monochrome) {
            true -> R.drawable.ic_partner_capital_dark
            false -> R.drawable.ic_partner_capital
        }

        // Ignores both height and monochrome.
        PartnerBrand.SternPlus -> R.drawable.paid_marker
    }
}

/**
 * Heights at or below this value get the smaller icon variant.
 */
val CONTAINER_HEIGHT_THRESHOLD = 16.dp
