/*
 * Offline download settings defaulting to one parallel download and three retries.
 */
package de.cyletra.vp2gen.config

data class RemoteOfflineConfig(
    val parallelDownloads: Int = 1,
    val minRetryCount: Int = 3,
)
