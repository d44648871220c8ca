/*
 * Holds one endpoint string and a fixed service subdomain constant.
 */
package de.cyletra.vp2gen.config.model

data class VideoRemoteConfigEndpoint(
    val endpoint: String
) {
    companion object {
        const val SERVICE_SUBDOMAIN = "playerbff"
    }
}
