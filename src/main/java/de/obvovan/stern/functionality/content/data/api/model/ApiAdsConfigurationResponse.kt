/*
 * Top-level body of the ads configuration response, which toSettings turns into the domain
 * AdsConfiguration.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.content.AdBanner
import de.obvovan.stern.functionality.content.AdsConfiguration
import de.obvovan.stern.functionality.content.YieldLab

@JsonClass(generateAdapter = true)
data class ApiAdsConfigurationResponse(
    val settings: ApiSettings,
) {
    /**
     * Copies each banner's id and name into an AdBanner in list order; an empty banner list yields
     * an empty YieldLab list.
     */
    fun toSettings(): AdsConfiguration = AdsConfiguration(
        yieldLab = YieldLab(
            adBanners = settings.yieldlab.adBanners.map { banner ->
                AdBanner(
                    id = banner.id,
                    name = banner.name,
                )
            },
        ),
    )
}
