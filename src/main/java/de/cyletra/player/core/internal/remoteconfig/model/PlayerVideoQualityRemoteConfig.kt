/*
 * Remote video quality switch, off unless the JSON sets enable to true.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class PlayerVideoQualityRemoteConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
)
