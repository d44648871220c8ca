package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Autoplay switch of the remote config; on unless the config says otherwise.
 */
data class Autoplay(
    @SerializedName("enable") val enable: Boolean = true
)
