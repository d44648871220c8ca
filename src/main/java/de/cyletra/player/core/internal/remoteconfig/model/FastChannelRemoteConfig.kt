/*
 * Configures the FAST channel video view endpoint, which defaults to a path under the playerbff
 * base URL.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

import de.cyletra.player.core.internal.Constants

data class FastChannelRemoteConfig(
    @SerializedName("videoview")
    val videoview: VideoRemoteConfig = VideoRemoteConfig(
        VideoRemoteConfigEndpoint(
            "${Constants.baseUrl("playerbff")}/videoview/fast/",
        ),
    )
)
