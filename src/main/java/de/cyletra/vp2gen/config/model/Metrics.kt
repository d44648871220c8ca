/*
 * Carries player tuning values from remote JSON through Gson, each field bound to its
 * SerializedName key.
 */
package de.cyletra.vp2gen.config.model

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

/**
 * Suffixes give units: the 1000L interval is one second in milliseconds, 500000L is half a second
 * in microseconds; seekDelayAndroid13 defaults to null.
 */
@StabilityInferred(parameters = 0)
data class Metrics(
    @SerializedName("releaseTimeout")
    val releaseTimeout: PlayerReleaseTimeoutMetric = PlayerReleaseTimeoutMetric(),

    @SerializedName("seekDelayAndroid13")
    val seekDelayAndroid13: Long? = null,

    @SerializedName("contentStateFlowUpdateIntervalMs")
    val contentStateFlowUpdateIntervalMs: Long = 1000L,

    @SerializedName("isPrefetchEnabled")
    val isPrefetchEnabled: Boolean = false,

    @SerializedName("silenceMediaSourceDurationUs")
    val silenceMediaSourceDurationUs: Long = 500000L
)
