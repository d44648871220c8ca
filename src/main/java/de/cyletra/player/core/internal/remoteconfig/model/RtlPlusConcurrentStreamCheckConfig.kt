/*
 * Concurrent-stream check settings, disabled with no base URL unless the remote JSON supplies
 * them.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class RtlPlusConcurrentStreamCheckConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("baseUrl")
    val baseUrl: String? = null
)
