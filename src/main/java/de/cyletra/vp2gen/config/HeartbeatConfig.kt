/*
 * Gson-mapped heartbeat settings whose base URL stays null when not supplied.
 */
package de.cyletra.vp2gen.config

import com.google.gson.annotations.SerializedName

data class HeartbeatConfig(
    @SerializedName("baseUrl") val baseUrl: String? = null,
)
