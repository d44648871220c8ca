/*
 * Holds the remote HDCP settings read by Gson: a logging flag, an HDCP pre-check flag that
 * defaults on, and separate blocking flags for VOD and live playback.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class Hdcp(
    @SerializedName("logging")
    val enableLogging: Boolean = false,
    @SerializedName("enableHDCPPreCheck")
    val enableHDCPPreCheck: Boolean = true,
    @SerializedName("vod")
    val vod: HDCPBlocking = HDCPBlocking(),
    @SerializedName("live")
    val live: HDCPBlocking = HDCPBlocking(),
) {

    /**
     * Shared by vod and live; blocked defaults to false, so a missing section blocks nothing.
     */
    data class HDCPBlocking(
        @SerializedName("blocked")
        val blocked: Boolean = false,
    )
}
