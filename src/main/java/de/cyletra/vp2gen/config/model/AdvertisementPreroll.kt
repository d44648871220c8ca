/*
 * Gson-mapped config holding a minimum content length, 0 unless set.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class AdvertisementPreroll(
    @SerializedName("minContentLength")
    val minContentLength: Int = 0
)
