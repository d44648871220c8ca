/*
 * Geo-blocking answer parsed from JSON; flags missing from the body default to false.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.model

import com.google.gson.annotations.SerializedName

data class PlayerGeoBlockingResponse(
    @SerializedName("isAllowed")
    val isAllowed: Boolean = false,
    @SerializedName("dualAudio")
    val dualAudio: Boolean = false
)
