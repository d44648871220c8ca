/*
 * Gson model with a single enable flag, which is false by default.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class PlayerVideoQualityRemoteConfig(@SerializedName("enable") val enable: Boolean = false)
