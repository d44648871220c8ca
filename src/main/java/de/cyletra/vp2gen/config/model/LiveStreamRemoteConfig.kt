/*
 * Holds the live-stream player settings read from remote JSON through Gson, with each field bound
 * to its SerializedName key and a Kotlin default that applies whenever that constructor argument
 * is left out.
 */
package de.cyletra.vp2gen.config.model

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import de.cyletra.vp2gen.Constants

/**
 * The default videoview endpoint is the playerbff base URL from Constants followed by
 * /videoview/livestream/; offset and speed defaults sit at the extreme low end of their types.
 */
@StabilityInferred(parameters = 1)
data class LiveStreamRemoteConfig(
    @SerializedName("videoview")
    val videoview: VideoRemoteConfig = VideoRemoteConfig(
        VideoRemoteConfigEndpoint("${Constants.baseUrl("playerbff")}/videoview/livestream/")
    ),

    @SerializedName("targetOffsetMs")
    val targetOffsetMs: Long = Long.MIN_VALUE + 1,

    @SerializedName("minTargetOffsetMs")
    val minTargetOffsetMs: Long = Long.MIN_VALUE + 1,

    @SerializedName("maxTargetOffsetMs")
    val maxTargetOffsetMs: Long = Long.MIN_VALUE + 1,

    @SerializedName("minPlaybackSpeed")
    val minPlaybackSpeed: Float = -Float.MAX_VALUE,

    @SerializedName("maxPlaybackSpeed")
    val maxPlaybackSpeed: Float = -Float.MAX_VALUE
)
