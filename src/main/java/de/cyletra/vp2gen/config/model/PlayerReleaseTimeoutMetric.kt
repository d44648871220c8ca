/*
 * Gson model for player release timeouts, with a general default plus per-device entries; by
 * default every known device gets the longer timeout.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class PlayerReleaseTimeoutMetric(
    @SerializedName("defaultReleaseTimeoutMs")
    val defaultReleaseTimeoutMs: Long = PLAYER_RELEASE_TIMEOUT_DEFAULT_MS,

    @SerializedName("devices")
    val devices: @JvmSuppressWildcards List<PlayerReleaseDeviceTimeoutMetric> = PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES.map {
        PlayerReleaseDeviceTimeoutMetric(it, PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES_MS)
    }
)
