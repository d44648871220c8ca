/*
 * Gson model holding a list of enable strings, empty by default.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class PlayerRemoteVelnodexConfig(@SerializedName("enable") val enable: @JvmSuppressWildcards List<String> = emptyList())
