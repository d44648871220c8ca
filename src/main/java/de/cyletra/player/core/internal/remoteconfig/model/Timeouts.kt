/*
 * Gson model of request timeouts and a nonlinear ad duration, all in whole seconds; JSON keys drop
 * the Secs suffix.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults run from 1 second for single ad and VPAID requests up to 10 for the nonlinear maximum
 * duration.
 */
data class Timeouts(
    @SerializedName("adRequest") val adRequestSecs: Int = 1,
    @SerializedName("adRequestChain") val adRequestChainSecs: Int = 2,
    @SerializedName("adSlotRequest") val adSlotRequestSecs: Int = 4,
    @SerializedName("contentRequest") val contentRequestSecs: Int = 3,
    @SerializedName("videoRequest") val videoRequestSecs: Int = 3,
    @SerializedName("vpaidRequest") val vpaidRequestSecs: Int = 1,
    @SerializedName("vpaidReadiness") val vpaidReadinessSecs: Int = 3,
    @SerializedName("nonlinearMaxDuration") val nonlinearMaxDurationSecs: Int = 10
)
