package de.cyletra.vp2gen.offline.model

/**
 * Set by the app to map the url of an old download to its content id (RRN), so the download can
 * be migrated.
 */
interface PlayerOfflineRRNCallback {
    suspend fun getRrnForDownloadUrl(url: String): String?
}
