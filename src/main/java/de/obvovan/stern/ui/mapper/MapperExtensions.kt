/*
 * Picks one ad label string: the first label if it is non-empty, otherwise the sponsor names
 * joined with spaces.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.teaser.domain.AdSponsors

fun List<String>?.mapAdLabels(adSponsors: List<AdSponsors>?): String? {
    val firstLabel = this?.firstOrNull()?.takeIf { it.isNotEmpty() }
    val result: String? = if (firstLabel != null) {
        firstLabel
    } else if (adSponsors != null) {
        // A null sponsor name adds an empty string, so sponsors A and a null name give "A ". An
        // empty sponsor list gives an empty string, not null.
        adSponsors.joinToString(" ", transform = { it.adSponsorName.orEmpty() })
    } else {
        null
    }
    return result
}
