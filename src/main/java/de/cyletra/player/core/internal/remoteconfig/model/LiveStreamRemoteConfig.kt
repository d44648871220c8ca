package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

import de.cyletra.player.core.internal.Constants

/**
 * The three offset defaults equal Long.MIN_VALUE + 1. The playback speed defaults range from 0.97
 * to 1.03, which is 3% either side of normal speed.
 */
data class LiveStreamRemoteConfig(
    @SerializedName("videoview")
    val videoview: VideoRemoteConfig = VideoRemoteConfig(
        VideoRemoteConfigEndpoint("${Constants.baseUrl("playerbff")}/videoview/livestream/"),
    ),
    @SerializedName("targetOffsetMs")
    val targetOffsetMs: Long = -9223372036854775807L,
    @SerializedName("minTargetOffsetMs")
    val minTargetOffsetMs: Long = -9223372036854775807L,
    @SerializedName("maxTargetOffsetMs")
    val maxTargetOffsetMs: Long = -9223372036854775807L,
    @SerializedName("minPlaybackSpeed")
    val minPlaybackSpeed: Float = 0.97f,
    @SerializedName("maxPlaybackSpeed")
    val maxPlaybackSpeed: Float = 1.03f,
)
