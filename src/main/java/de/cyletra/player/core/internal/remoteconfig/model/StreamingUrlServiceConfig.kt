/*
 * Groups one StreamingUrlServiceConfigForType per content kind, read from the JSON keys vod, live,
 * event, fast and audiobook. Any absent key falls back to its own newly built default instance.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class StreamingUrlServiceConfig(
    @SerializedName("vod")
    val vod: StreamingUrlServiceConfigForType = StreamingUrlServiceConfigForType(),
    @SerializedName("live")
    val live: StreamingUrlServiceConfigForType = StreamingUrlServiceConfigForType(),
    @SerializedName("event")
    val event: StreamingUrlServiceConfigForType = StreamingUrlServiceConfigForType(),
    @SerializedName("fast")
    val fast: StreamingUrlServiceConfigForType = StreamingUrlServiceConfigForType(),
    @SerializedName("audiobook")
    val audiobook: StreamingUrlServiceConfigForType = StreamingUrlServiceConfigForType()
)
