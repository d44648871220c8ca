/*
 * Gson-mapped switch for decoder fallback, which is off unless the JSON enables it.
 */
package de.cyletra.vp2gen.config

import com.google.gson.annotations.SerializedName

data class DecoderFallbackConfig(
    @SerializedName("enable") val enable: Boolean = false,
)
