/*
 * Remote config for live events, holding their videoview endpoint, which defaults to the playerbff
 * base URL plus /videoview/liveevent/ when no videoview key is given.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

import de.cyletra.player.core.internal.Constants

data class LiveEventRemoteConfig(
    @SerializedName("videoview")
    val videoview: VideoRemoteConfig = VideoRemoteConfig(
        VideoRemoteConfigEndpoint("${Constants.baseUrl("playerbff")}/videoview/liveevent/"),
    ),
)
