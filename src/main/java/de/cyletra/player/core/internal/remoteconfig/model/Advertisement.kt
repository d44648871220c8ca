package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Ad settings of the remote config. Timeouts in ms; zero or less switches a timeout off.
 */
data class Advertisement(
    @SerializedName("adserver") val adserver: String = "",
    @SerializedName("enablePreroll") val enablePreroll: Boolean = true,
    @SerializedName("enableMidroll") val enableMidroll: Boolean = true,
    @SerializedName("enablePostroll") val enablePostroll: Boolean = true,
    @SerializedName("enableNonLinearRoll") val enableNonLinearRoll: Boolean = true,
    @SerializedName("enableCustomTimeouts") val enableCustomTimeouts: Boolean = false,
    @SerializedName("timeouts") val timeouts: Timeouts = Timeouts(),
    @SerializedName("desiredBitrate") val desiredBitrate: DesiredBitrate = DesiredBitrate(),
    @SerializedName("emergencyTimeout") val emergencyTimeoutMs: Long = 0L,
    @SerializedName("adMetadataTimeout") val adMetadataTimeoutMs: Long = 5_000L,
    @SerializedName("reportErrors") val reportErrors: Boolean = true,
    @SerializedName("reportAdMetadataError") val reportAdMetadataError: Boolean = true,
    @SerializedName("doNotReportInitException21") val doNotReportInitException21: Boolean = false
)
