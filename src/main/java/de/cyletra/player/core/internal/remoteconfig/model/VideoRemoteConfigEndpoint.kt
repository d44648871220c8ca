/*
 * Wraps one endpoint string, and the companion holds a fixed service subdomain constant.
 */
package de.cyletra.player.core.internal.remoteconfig.model

data class VideoRemoteConfigEndpoint(
    val endpoint: String
) {
    companion object {
        const val SERVICE_SUBDOMAIN: String = "playerbff"
    }
}
