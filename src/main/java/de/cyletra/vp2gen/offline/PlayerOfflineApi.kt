/*
 * Declares the operations for offline downloads. Downloads are looked up, renewed and removed by
 * content id, and can also be listed or cleared as a whole. Pausing and resuming apply to all
 * downloads together. The download list and the paused state are also exposed as flows, and
 * setRRNCallback supplies the callback that maps old download urls.
 */
package de.cyletra.vp2gen.offline

import de.cyletra.vp2gen.offline.model.PlayerOfflineContent
import de.cyletra.vp2gen.offline.model.PlayerOfflineDownload
import de.cyletra.vp2gen.offline.model.PlayerOfflineRRNCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Offline downloads: add, list, pause, renew licenses and remove them.
 */
interface PlayerOfflineApi {
    suspend fun addDownload(content: PlayerOfflineContent)
    suspend fun clearDownloads()
    /**
     * The nullable result lets a caller tell that no download exists for the id.
     */
    suspend fun getDownload(contentId: String): PlayerOfflineDownload?
    fun getDownloadsFlow(): Flow<List<PlayerOfflineDownload>>
    suspend fun isCurrentContentRenewableLicense(): Boolean
    suspend fun isPaused(): Boolean
    fun isPausedFlow(): StateFlow<Boolean>
    suspend fun isRenewableLicense(contentId: String): Boolean
    suspend fun listDownloads(): List<PlayerOfflineDownload>
    fun pauseDownloads()
    suspend fun removeDownload(contentId: String)
    suspend fun renewCurrentContentLicense()
    suspend fun renewLicense(contentId: String)
    fun resumeDownloads()
    fun setRRNCallback(callback: PlayerOfflineRRNCallback)
}
