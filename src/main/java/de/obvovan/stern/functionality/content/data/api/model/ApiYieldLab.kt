/*
 * YieldLab section listing the configured ad banners, required but possibly empty.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiYieldLab(
    val adBanners: List<ApiAdBanner>,
)
