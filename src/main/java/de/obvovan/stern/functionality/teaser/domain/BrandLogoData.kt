package de.obvovan.stern.functionality.teaser.domain

/**
 * One logo of a brand logo list, linking to the brand's page.
 */
data class BrandLogoData(
    val brandIdentifier: String?,
    val linkUrl: String?,
)
