/*
 * Turns OfflineDownload records into PlayerOfflineDownload values by pairing each with a stored
 * license and deriving playability, DRM status and cache availability. Both public entry points
 * switch to the I/O dispatcher and fetch the license list once. They then hand that list to
 * findLicenseAndMap, so a whole batch shares a single license read.
 */
package de.cyletra.vp2gen.offline.model.usecase

import android.net.Uri
import de.cyletra.player.core.model.offline.RenewableLicense
import de.cyletra.vp2gen.offline.OfflineManager
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.DownloadProgress
import de.cyletra.vp2gen.offline.model.OfflineDownload
import de.cyletra.vp2gen.offline.model.PlayerOfflineDownload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerOfflineDownloadToPublicUseCase(
    private val licenseProvider: PlayerOfflineLicenseProvider,
    private val offlineManager: OfflineManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private suspend fun findLicenseAndMap(
        it: OfflineDownload,
        licenses: List<RenewableLicense>
    ): PlayerOfflineDownload {
        val downloadURL = it.downloadUrl
        // A license matches by id, or by URL when the download has a URL; the first match in list
        // order wins, since && binds tighter than ||.
        val currentLicense = licenses.firstOrNull { license ->
            license.id == it.id || downloadURL != null && license.url == downloadURL
        }
        val isPlayable = isPlayable(it, currentLicense)
        // Any download that is not progressive content is flagged as DRM-protected.
        return PlayerOfflineDownload(
            it.id,
            it.downloadManifest,
            it.progress,
            isPlayable,
            !it.isProgressiveContent(),
            currentLicense,
            isCacheAvailable(it, downloadURL ?: "", it.progress.bytesDownloaded),
            it.error
        )
    }

    private suspend fun isCacheAvailable(
        offlineDownload: OfflineDownload,
        downloadURL: String,
        length: Long
    ): Boolean {
        // Only finished downloads are checked against the cache, with bytesDownloaded as the
        // expected length; unfinished ones report false without touching the cache.
        return if (offlineDownload.progress.state == DownloadProgress.DownloadState.DONE) {
            offlineManager.checkCache(Uri.parse(downloadURL), length)
        } else {
            false
        }
    }

    private fun isPlayable(
        offlineDownload: OfflineDownload,
        license: RenewableLicense?
    ): Boolean {
        // Playable means finished plus either a valid license, or progressive content with no
        // matched license. For example, a finished progressive download that matched an expired
        // license is not playable.
        return offlineDownload.progress.state == DownloadProgress.DownloadState.DONE &&
            (
                license?.isValid() == true ||
                    offlineDownload.isProgressiveContent() && license == null
                )
    }

    /**
     * Keeps the order of the input list, one result per download.
     */
    suspend fun map(offlineDownloads: List<OfflineDownload>) =
        withContext(ioDispatcher) {
            val licenses = licenseProvider.getLicenses()
            offlineDownloads.map {
                findLicenseAndMap(
                    it,
                    licenses
                )
            }
        }

    /**
     * Transforms a OfflineDownload from video player offline gen to a PlayerOfflineDownload
     */
    suspend fun toPlayerOfflineDownload(offlineDownload: OfflineDownload): PlayerOfflineDownload =
        withContext(ioDispatcher) {
            val licenses = licenseProvider.getLicenses()
            findLicenseAndMap(offlineDownload, licenses)
        }
}
