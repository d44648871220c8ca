/*
 * Carries an optional heartbeat base URL, which stays null when the JSON omits it.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class HeartbeatConfig(
    @SerializedName("baseUrl")
    val baseUrl: String? = null,
)
