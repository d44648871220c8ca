/*
 * Pairs a device string with a player release timeout in milliseconds, defaulting to 1000 ms.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class PlayerReleaseDeviceTimeoutMetric(
    @SerializedName("device")
    val device: String = "",
    @SerializedName("releaseTimeoutMs")
    val releaseTimeoutMs: Long = PLAYER_RELEASE_TIMEOUT_DEFAULT_MS,
)
