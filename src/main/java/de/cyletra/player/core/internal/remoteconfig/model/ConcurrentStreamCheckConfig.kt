/*
 * Holds remote settings for a concurrent-stream check, which Gson fills from the JSON keys named
 * in each SerializedName annotation.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON keep the defaults: disabled, a 60-second beat interval and null URLs.
 */
data class ConcurrentStreamCheckConfig(
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("beatInterval") val beatIntervalSecs: Int = 60,
    @SerializedName("startUrl") val startUrl: String? = null,
    @SerializedName("heartbeatUrl") val heartbeatUrl: String? = null,
    @SerializedName("stopUrl") val stopUrl: String? = null,
)
