/*
 * Gson model pairing a device string with a release timeout, which defaults to 1000 ms.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class PlayerReleaseDeviceTimeoutMetric(
    @SerializedName("device")
    val device: String = "",
    @SerializedName("releaseTimeoutMs")
    val releaseTimeoutMs: Long = 1000
)
