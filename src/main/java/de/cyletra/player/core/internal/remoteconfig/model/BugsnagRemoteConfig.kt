package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Error reporting settings of the remote config. The key and endpoints come only from the remote
 * config; with none, error reports are not sent.
 */
data class BugsnagRemoteConfig(
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("apiKey") val apiKey: String = "",
    @SerializedName("endpointNotify") val endpointNotify: String = "",
    @SerializedName("endpointSessions") val endpointSessions: String = ""
)
