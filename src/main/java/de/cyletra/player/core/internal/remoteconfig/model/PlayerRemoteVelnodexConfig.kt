/*
 * Remote list of names read from the key enable, empty by default.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class PlayerRemoteVelnodexConfig(
    @SerializedName("enable")
    val enable: List<String> = emptyList(),
)
