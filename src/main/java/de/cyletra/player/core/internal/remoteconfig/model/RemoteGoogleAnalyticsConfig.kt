/*
 * Remote-config switch for Google Analytics, off by default, with a beat interval defaulting to
 * 10.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class RemoteGoogleAnalyticsConfig(
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("beatInterval") val beatInterval: Int = 10,
)
