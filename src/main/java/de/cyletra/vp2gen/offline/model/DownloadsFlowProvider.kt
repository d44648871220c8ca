package de.cyletra.vp2gen.offline.model

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadIndex
import de.cyletra.vp2gen.error.PlayerCoreError
import kotlinx.coroutines.flow.StateFlow

/**
 * The current offline downloads as a flow, and the updates that keep it in step with the download index.
 */
interface DownloadsFlowProvider {
    val downloadsFlow: StateFlow<List<OfflineDownload>>
    suspend fun addDownloadToFlow(newContent: OfflineDownload)
    suspend fun clearError(id: String)
    suspend fun downloadStateChanged(download: Download, error: PlayerCoreError.OfflineError?): OfflineDownload
    fun getDownload(id: String): OfflineDownload?
    suspend fun setDownloadFlow(downloads: List<Download>): List<OfflineDownload>
    suspend fun updateCurrentDownloads(currentDownloads: List<Download>, downloadIndex: DownloadIndex): List<OfflineDownload>
    suspend fun updateDownload(id: String, downloadIndex: DownloadIndex, error: PlayerCoreError.OfflineError?)
}
