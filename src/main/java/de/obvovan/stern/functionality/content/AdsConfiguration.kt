/*
 * Ads settings whose yieldLab banners become the SDK's slot map.
 */
package de.obvovan.stern.functionality.content

data class AdsConfiguration(
    val yieldLab: YieldLab
)
