/*
 * Remote release timeouts: a fallback value in milliseconds plus per-device overrides.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class PlayerReleaseTimeoutMetric(
    @SerializedName("defaultReleaseTimeoutMs")
    val defaultReleaseTimeoutMs: Long = PLAYER_RELEASE_TIMEOUT_DEFAULT_MS,
    @SerializedName("devices")
    val devices: List<PlayerReleaseDeviceTimeoutMetric> = PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES.map {
        /**
         * By default, each listed model string gets its own entry at 2500 ms.
         */
        PlayerReleaseDeviceTimeoutMetric(it, PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES_MS)
    },
)
