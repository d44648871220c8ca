/*
 * Holds an ad sponsor's name and prefix, either of which may be null.
 */
package de.obvovan.stern.functionality.teaser.domain

data class AdSponsors(
    val adSponsorName: String?,
    val adSponsorPrefix: String?
)
