/*
 * Holds optional progressive, DASH and HLS video entries, any of which may be absent.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRenditions(
    val progressive: ApiVideo?,
    val dash: ApiVideo?,
    val hls: ApiVideo?
)
