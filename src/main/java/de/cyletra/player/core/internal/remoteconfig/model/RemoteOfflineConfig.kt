/*
 * Offline download settings; with no @SerializedName, Gson uses the property names as JSON keys,
 * so renaming a property changes its key.
 */
package de.cyletra.player.core.internal.remoteconfig.model

data class RemoteOfflineConfig(
    val parallelDownloads: Int = 1,
    val minRetryCount: Int = 3,
)
