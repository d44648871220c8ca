/*
 * Gson model for remote analytics settings, disabled by default; appName stays null when the JSON
 * omits it.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class NpawRemoteConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("accountCode")
    val accountCode: String = "",
    @SerializedName("appName")
    val appName: String? = null
)
