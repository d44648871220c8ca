package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Desired bitrate per device type.
 *
 * @property mobile Desired bitrate for mobile devices
 * @property tv Desired bitrate for TV devices
 */
data class DesiredBitrate(
    @SerializedName("mobile")
    val mobile: Int = 1000,
    @SerializedName("tv")
    val tv: Int = 2700
)
