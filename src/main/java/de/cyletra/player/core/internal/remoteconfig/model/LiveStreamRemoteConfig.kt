package de.cyletra.player.core.internal.remoteconfig.model

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl
import com.google.gson.annotations.SerializedName

import de.cyletra.player.core.internal.Constants

/**
 * The three offset defaults are C.TIME_UNSET. The playback speed defaults range from 0.97
 * to 1.03, which is 3% either side of normal speed.
 */
data class LiveStreamRemoteConfig(
    @SerializedName("videoview")
    val videoview: VideoRemoteConfig = VideoRemoteConfig(
        VideoRemoteConfigEndpoint("${Constants.baseUrl("playerbff")}/videoview/livestream/"),
    ),
    @SerializedName("targetOffsetMs")
    val targetOffsetMs: Long = C.TIME_UNSET,
    @SerializedName("minTargetOffsetMs")
    val minTargetOffsetMs: Long = C.TIME_UNSET,
    @SerializedName("maxTargetOffsetMs")
    val maxTargetOffsetMs: Long = C.TIME_UNSET,
    @SerializedName("minPlaybackSpeed")
    val minPlaybackSpeed: Float = DefaultLivePlaybackSpeedControl.DEFAULT_FALLBACK_MIN_PLAYBACK_SPEED,
    @SerializedName("maxPlaybackSpeed")
    val maxPlaybackSpeed: Float = DefaultLivePlaybackSpeedControl.DEFAULT_FALLBACK_MAX_PLAYBACK_SPEED,
)
