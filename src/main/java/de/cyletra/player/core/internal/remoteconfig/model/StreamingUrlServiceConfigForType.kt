/*
 * Gson model of one streaming-URL service setting; JSON enable and endpoint map to enabled and
 * baseUrl.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class StreamingUrlServiceConfigForType(
    @SerializedName("enable") val enabled: Boolean = false,
    @SerializedName("endpoint") val baseUrl: String? = null,
    @SerializedName("allowlist") val allowlist: List<String> = emptyList()
)
