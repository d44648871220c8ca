/*
 * Models entitlement checks for livestream, live event and VOD playback as nested remote
 * configuration. Each kind wraps a check that holds an endpoint and an enable flag, and the
 * defaults build each endpoint from a Constants.baseUrl service key and switch all three checks
 * off.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

import de.cyletra.player.core.internal.Constants

/**
 * Each default passes enable = false explicitly, which overrides the EntitlementCheck default of
 * true.
 */
data class Entitlement(
    @SerializedName("livestream")
    val livestream: EntitlementType = EntitlementType(
        check = EntitlementCheck(
            endpoint = "${Constants.baseUrl("sc")}/streamcheck/check?station=",
            enable = false
        )
    ),
    @SerializedName("liveevent")
    val liveevent: EntitlementType = EntitlementType(
        check = EntitlementCheck(
            endpoint = "${Constants.baseUrl("entitlement")}/check/liveevent/",
            enable = false
        )
    ),
    @SerializedName("vod")
    val vod: EntitlementType = EntitlementType(
        check = EntitlementCheck(
            endpoint = "${Constants.baseUrl("entitlement")}/check/movie/",
            enable = false
        )
    ),
) {
    companion object

    data class EntitlementType(
        @SerializedName("check")
        val check: EntitlementCheck
    )

    data class EntitlementCheck(
        @SerializedName("endpoint")
        val endpoint: String,
        @SerializedName("enable")
        val enable: Boolean = true
    )
}
