/*
 * Remote-config settings for Nielsen measurement read by Gson, with absent keys keeping these
 * defaults; the JSON key maxEventWithoutVideoConfig fills eventsWithoutVideoConfigLimit.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName
import de.cyletra.player.core.internal.Constants
import de.cyletra.player.core.model.config.PlayerEnvironment

data class Nielsen(
  @SerializedName("licenseKey") val licenseKey: String = "",
  @SerializedName("clientId") val clientId: String = "",
  @SerializedName("enabledContentTypesForService")
  val enabledContentTypesForService: List<String> = emptyList(),
  @SerializedName("endpoint")
  val endpoint: String =
    when (Constants.ENVIRONMENT) {
      /**
       * The endpoint default follows Constants.ENVIRONMENT, one bypass host per environment; as a
       * when expression without else, it must cover every PlayerEnvironment value to compile.
       */
      PlayerEnvironment.PRODUCTION -> {
        "https://playerbff.player.example/nielsen/bypass"
      }
      PlayerEnvironment.PREPROD -> {
        "https://playerbff.player-preprod.example/nielsen/bypass"
      }
      PlayerEnvironment.DEVELOPMENT -> {
        "https://playerbff.player-dev.example/nielsen/bypass"
      }
    },
  @SerializedName("maxEventWithoutVideoConfig") val eventsWithoutVideoConfigLimit: Int = 5,
  @SerializedName("enableNielsenAdMeasurement") val enableNielsenAdMeasurement: Boolean = true,
)
