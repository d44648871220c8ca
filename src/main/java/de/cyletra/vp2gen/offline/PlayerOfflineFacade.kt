/*
 * Adapts the internal offline manager and several use cases to the public PlayerOfflineApi. Public
 * content is turned into an internal OfflineDownload before it reaches the manager. Internal
 * downloads are converted back to the public model by offlineDownloadToPublicUseCase, whether one
 * at a time, as a list or as a flow. Most suspending calls move their work onto ioDispatcher with
 * withContext. Pausing, resuming and the paused StateFlow are passed through on the caller's
 * thread.
 */
package de.cyletra.vp2gen.offline

import de.cyletra.vp2gen.offline.model.DownloadProgress
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider
import de.cyletra.vp2gen.offline.model.OfflineDownload
import de.cyletra.vp2gen.offline.model.PlayerOfflineContent
import de.cyletra.vp2gen.offline.model.PlayerOfflineDownload
import de.cyletra.vp2gen.offline.model.PlayerOfflineRRNCallback
import de.cyletra.vp2gen.offline.model.usecase.PlayerIsRenewableOfflineLicenseUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineDownloadToPublicUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerRenewOfflineLicenseUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Facade implementation for managing offline downloads, providing access to download status, controls, and operations.
 */
internal class PlayerOfflineFacade(
    private val offlineManager: OfflineManager,
    private val downloadsFlowProvider: DownloadsFlowProvider,
    private val isRenewableOfflineLicenseUseCase: PlayerIsRenewableOfflineLicenseUseCase,
    private val renewOfflineLicenseUseCase: PlayerRenewOfflineLicenseUseCase,
    private val offlineDownloadToPublicUseCase: PlayerOfflineDownloadToPublicUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PlayerOfflineApi {
    /**
     * Holds whatever callback was last passed to setRRNCallback and is returned by getRRNCallback;
     * it stays null until one is set.
     */
    private var rrnCallback: PlayerOfflineRRNCallback? = null

    /**
     * Each added content starts with a fresh DownloadProgress(); the last two fields are always
     * null and false, whatever the content holds.
     */
    private fun PlayerOfflineContent.toOfflineContent() =
        OfflineDownload(id, downloadManifest, DownloadProgress(), null, false)

    fun getRRNCallback(): PlayerOfflineRRNCallback? = rrnCallback

    override suspend fun addDownload(content: PlayerOfflineContent) {
        withContext(ioDispatcher) {
            offlineManager.addDownload(content.toOfflineContent())
        }
    }

    override suspend fun clearDownloads() {
        withContext(ioDispatcher) {
            offlineManager.clearDownloads()
        }
    }

    /**
     * Returns null when the provider has no download for contentId; otherwise the internal
     * download is converted to the public model.
     */
    override suspend fun getDownload(contentId: String): PlayerOfflineDownload? {
        return withContext(ioDispatcher) {
            downloadsFlowProvider.getDownload(contentId)?.let { download ->
                offlineDownloadToPublicUseCase.toPlayerOfflineDownload(download)
            }
        }
    }

    /**
     * Because flowOn affects the operators above it, the mapping of each emitted list runs on
     * ioDispatcher, while collectors still receive values in their own context.
     */
    override fun getDownloadsFlow(): Flow<List<PlayerOfflineDownload>> =
        offlineManager.downloadsFlow
            .map { offlineDownloadToPublicUseCase.map(it) }
            .flowOn(ioDispatcher)

    override suspend fun isCurrentContentRenewableLicense(): Boolean {
        return withContext(ioDispatcher) {
            isRenewableOfflineLicenseUseCase.isCurrentContentRenewableLicense()
        }
    }

    override suspend fun isPaused(): Boolean {
        return withContext(ioDispatcher) { offlineManager.isPaused }
    }

    override fun isPausedFlow(): StateFlow<Boolean> = offlineManager.isPausedFlow

    override suspend fun isRenewableLicense(contentId: String): Boolean {
        return withContext(ioDispatcher) {
            // Comparing with true gives false for a null result as well as for false.
            isRenewableOfflineLicenseUseCase.isRenewableLicense(contentId) == true
        }
    }

    /**
     * Reads the flow's current value once, so it returns a snapshot instead of waiting for an
     * emission.
     */
    override suspend fun listDownloads(): List<PlayerOfflineDownload> = withContext(ioDispatcher) {
        offlineDownloadToPublicUseCase.map(
            offlineDownloads = offlineManager.downloadsFlow.value
        )
    }

    /**
     * Not moved to ioDispatcher, so the manager call runs on the caller's thread, as it does in
     * resumeDownloads.
     */
    override fun pauseDownloads() {
        offlineManager.pauseDownloads()
    }

    override suspend fun removeDownload(contentId: String) {
        withContext(ioDispatcher) {
            offlineManager.removeDownload(contentId)
        }
    }

    override suspend fun renewCurrentContentLicense() {
        withContext(ioDispatcher) {
            renewOfflineLicenseUseCase.renewCurrentOfflineContentLicense()
        }
    }

    /**
     * Looks the download up with getDownload and throws an IllegalStateException naming contentId
     * when none exists, so the renewal use case is never called with null.
     */
    override suspend fun renewLicense(contentId: String) {
        withContext(ioDispatcher) {
            renewOfflineLicenseUseCase.renewOfflineLicense(
                download = getDownload(contentId)
                    ?: error("Download for contentId $contentId does not exist.")
            )
        }
    }

    override fun resumeDownloads() {
        offlineManager.resumeDownloads()
    }

    /**
     * A later call replaces any callback stored earlier.
     */
    override fun setRRNCallback(callback: PlayerOfflineRRNCallback) {
        this.rrnCallback = callback
    }
}
