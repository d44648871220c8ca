package de.obvovan.stern.functionality.content

/**
 * The Yieldlab ad banners of the app settings, in the order the server lists them.
 */
data class YieldLab(
    val adBanners: List<AdBanner>
)
