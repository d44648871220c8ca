/*
 * Holds measurement settings read by Gson: license key, client id, enabled content types, a
 * reporting endpoint, and a cap on events sent without video config, which is read from the JSON
 * key maxEventWithoutVideoConfig.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

import de.cyletra.vp2gen.Constants
import de.cyletra.vp2gen.config.PlayerEnvironment

data class Nielsen(
    @SerializedName("licenseKey")
    val licenseKey: String = "",
    @SerializedName("clientId")
    val clientId: String = "",
    @SerializedName("enabledContentTypesForService")
    val enabledContentTypesForService: List<String> = listOf(),
    @SerializedName("endpoint")
    val endpoint: String =
        when (Constants.ENVIRONMENT) {

            /**
             * A missing JSON key keeps its default, so the endpoint follows Constants.ENVIRONMENT
             * and each build environment reports to its own host.
             */
            PlayerEnvironment.PRODUCTION ->
                "https://playerbff.player.example/nielsen/bypass"

            PlayerEnvironment.PREPROD ->
                "https://playerbff.player-preprod.example/nielsen/bypass"

            PlayerEnvironment.DEVELOPMENT ->
                "https://playerbff.player-dev.example/nielsen/bypass"
        },
    @SerializedName("maxEventWithoutVideoConfig")
    val eventsWithoutVideoConfigLimit: Int = 5
)
