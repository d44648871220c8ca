/*
 * Remote-config NPAW settings; absent keys leave it disabled, with an empty account code and null
 * app name.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class NpawRemoteConfig(
  @SerializedName("enable") val enable: Boolean = false,
  @SerializedName("accountCode") val accountCode: String = "",
  @SerializedName("appName") val appName: String? = null,
)
