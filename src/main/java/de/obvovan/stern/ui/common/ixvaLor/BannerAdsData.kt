/*
 * Holds a banner ad's position, index-page flag and content URL.
 */
package de.obvovan.stern.ui.common.ixvaLor

data class BannerAdsData(
    val position: Int = 1,
    val isIndexPage: Boolean = false,
    val contentUrl: String
)
