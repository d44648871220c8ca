/*
 * Holds the remote switch for decoder fallback, off by default.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class DecoderFallbackConfig(
    @SerializedName("enable")
    val enable: Boolean = false
)
