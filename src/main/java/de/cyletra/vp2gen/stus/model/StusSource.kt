/*
 * Gson model of one stream source: its URL, a priority name that toSourcePriority resolves, and a
 * flag.
 */
package de.cyletra.vp2gen.stus.model

import com.google.gson.annotations.SerializedName

data class StusSource(@SerializedName("url") val url: String, @SerializedName("priority") val priority: String,
                      @SerializedName("isVelnodex") val isVelnodex: Boolean)
