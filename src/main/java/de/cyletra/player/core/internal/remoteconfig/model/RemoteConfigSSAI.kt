/*
 * Holds the SSAI part of the remote config: a query-parameter replacement switch, off by default,
 * and a nested velnodex block.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class RemoteConfigSSAI(
    @SerializedName("enableQueryParamsReplacement")
    val enableQueryParamsReplacement: Boolean = false,

    @SerializedName("velnodex")
    val velnoDex: PlayerRemoteVelnodexConfig = PlayerRemoteVelnodexConfig(),
)
