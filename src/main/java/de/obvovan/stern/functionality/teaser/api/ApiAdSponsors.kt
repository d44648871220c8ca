/*
 * Holds the ad sponsor name and prefix read from JSON, both nullable, and copies them unchanged
 * into AdSponsors.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.AdSponsors

@JsonClass(generateAdapter = true)
data class ApiAdSponsors(
    val adSponsorName: String?,
    val adSponsorPrefix: String?
) {
    fun toDomain() = AdSponsors(adSponsorName, adSponsorPrefix)
}
