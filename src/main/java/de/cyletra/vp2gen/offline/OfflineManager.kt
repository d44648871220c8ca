package de.cyletra.vp2gen.offline

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.gson.Gson
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider
import de.cyletra.vp2gen.offline.model.OfflineDownload
import de.cyletra.vp2gen.offline.model.PlayerOfflineException
import de.cyletra.vp2gen.offline.model.usecase.PlayerExtractDownloadUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineLicenseUseCase
import de.cyletra.vp2gen.util.OfflineUtils
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Wrapper of [DownloadManager] with additional functionality such as
 * exposing a [downloadsFlow] for observing changes to download state and progress.
 *
 * @property coroutineScope passed-in [CoroutineScope] used to launch background work.
 * @property licenseFetchMutex used to ensure only one license is fetched at a time.
 */
class OfflineManager(
	private val coroutineScope: CoroutineScope,
	private val gson: Gson,
	private val downloadTransformer: PlayerExtractDownloadUseCase,
	private val downloadHelperFactory: DownloadHelperFactory,
	private val downloadsFlowProvider: DownloadsFlowProvider,
	private val errorReportingProvider: PlayerErrorReportingProvider,
	private val offlineLicenseProvider: PlayerOfflineLicenseProvider,
	private val offlineLicenseUseCase: PlayerOfflineLicenseUseCase,
	private val remoteConfigController: PlayerRemoteConfigProvider,
	private val context: Context,
	private val downloadService: DownloadServiceFacade = DownloadServiceFacade(),
	private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
	private val playerOfflineDownloadCache: PlayerOfflineDownloadCache
) : DownloadManager.Listener, DownloadHelper.Callback {

	companion object {
		const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "tvnow_download_channel"
		const val STOP_REASON_LICENSE_FAILED = 0x3A4
	}

	/**
	 * Resolved from Koin on first access, not at construction.
	 */
	internal val downloadManager: DownloadManager by lazy {
		PlayerCoreKoinContext.koin.get<DownloadManager>()
	}

	/**
	 * Provides a [StateFlow] stream of the offline downloads.
	 */
	val downloadsFlow: StateFlow<List<OfflineDownload>>
		get() = downloadsFlowProvider.downloadsFlow

	/**
	 * Starts as paused until init publishes the DownloadManager's actual state.
	 */
	private val _isPausedFlow = MutableStateFlow(true)

	/**
	 * Notifies whether downloads are currently paused or not.
	 */
	val isPausedFlow: StateFlow<Boolean>
		get() = _isPausedFlow

	/**
	 * Check if downloads are paused.
	 * @return true if the downloads of the [DownloadManager] are paused, false otherwise.
	 */
	val isPaused: Boolean
		get() = downloadManager.downloadsPaused

	private val licenseFetchMutex = Mutex()

	init {
		// Publish the initial paused state and the stored downloads
		coroutineScope.launch {
			// Cancellation of the scope during startup is only logged.
			try {
				updateIsPaused()
				refreshDownloadFlow()
			} catch (e: CancellationException) {
				Timber.d(e)
			}
		}
	}

	private fun checkDiscSpaceAvailable(download: Download) {
		if (download.state == Download.STATE_DOWNLOADING) {
			checkFreeSpace(download)
		}
	}

	private fun checkFreeSpace(download: Download) {
		val freeSpace = OfflineUtils.freeSpace
		val downloadSize =
			if (download.percentDownloaded > 0f)
				(100 / download.percentDownloaded * download.bytesDownloaded).toLong()
			else -1L
		val remaining = downloadSize - download.bytesDownloaded
		// Fail when the remaining bytes do not fit into the free space
		if (remaining > freeSpace && downloadSize > -1) {
			Timber.w("Insufficient free space: %s / %s", freeSpace, downloadSize)
			throw PlayerOfflineException.PlayerOfflineInsufficientSpaceException(freeSpace, remaining, downloadSize)
		}
	}

	/*
	Cache keys should usually satisfy the following requirements:

		a) Be equal for data specs of different requests for the same piece of data.
		b) Be different for data specs for different pieces of data.
 	*/

	private fun getCacheKey(uri: Uri): String {
		@Suppress("DEPRECATION")
		val cacheKey = CacheDataSource.Factory()
			.setCache(playerOfflineDownloadCache)
			.cacheKeyFactory
			.buildCacheKey(
				DataSpec(uri)
			)
		Timber.d("OfflineManager: Got content key $cacheKey")
		return cacheKey
	}

	private fun printDownloads(downloads: List<OfflineDownload>) {
		Timber.d("OfflineManager has %s downloads: %s", downloads.size, downloads.map { it.id })
	}

	private fun stopDownloadLicenseFailed(contentId: String) {
		downloadService.sendSetStopReason(context, contentId, STOP_REASON_LICENSE_FAILED, false)
		Timber.d("OfflineManager Set LicenseFailed reason for %s", contentId)
	}

	/**
	 * Update an existing download in the flow.
	 */
	private suspend fun updateDownload(id: String, error: PlayerCoreError.OfflineError?) {
		downloadsFlowProvider.updateDownload(id, downloadManager.downloadIndex, error)
	}

	private suspend fun updateDownloadManagerConfig() {
		try {
			remoteConfigController.getRemoteConfig().offline.let {
				downloadManager.maxParallelDownloads = it.parallelDownloads
				downloadManager.minRetryCount = it.minRetryCount
			}
		} catch (e: PlayerConfigNotInitializedException) {
			Timber.w(
				"OfflineManager::updateDownloadManagerConfig Could not get PlayerConfig. "
					+ "This should happen if a download operation is fired before a content is consumed,"
					+ "in a fresh installed app only.",
				e
			)
		}
	}

	private suspend fun updateIsPaused() {
		val currentState = isPaused
		// Emits only when the DownloadManager's paused state differs from the published value.
		if (_isPausedFlow.value != currentState) {
			_isPausedFlow.emit(currentState)
		}
	}

	/**
	 * Receives a [OfflineDownload] and add it to the [DownloadService].
	 * The [DownloadService] will start to download the whole stream in background.
	 */
	suspend fun addDownload(download: OfflineDownload) = withContext(ioDispatcher) {
		val downloadHelper = downloadHelperFactory.createDownloadHelper(download)
		try {
			Timber.d("OfflineManager Download added: %s", download.id)
			downloadHelper.prepare(this@OfflineManager)
		} catch (e: Exception) {
			errorReportingProvider.report(
				PlayerOfflineException.DownloadHelperException(e.message),
				"downloadHelper.prepare "+download.id
			)
			throw e
		}
		// The download joins the flow as soon as prepare is started. Success and failure arrive
		// later via onPrepared or onPrepareError. If prepare throws, the error is reported and
		// rethrown, and the flow is left unchanged.
		downloadsFlowProvider.addDownloadToFlow(download)
	}

	/**
	 * Check the cache status for a given content Uri.
	 * @param uri the content Uri
	 * @param length the length of the content
	 * @return true if a cached span was found at the start of the content, false otherwise
	 */
	suspend fun checkCache(uri: Uri, length: Long): Boolean = withContext(Dispatchers.IO) {
		val cacheKey = getCacheKey(uri)
		val span = async {
			playerOfflineDownloadCache.startReadWriteNonBlocking(
				cacheKey,
				0,
				length
			)
		}.await()
		val result = span?.isCached == true
		// A non-null span that is not cached is a hole span holding this key's write lock, so it
		// is released here. A cached span holds no lock, and null means another writer holds the
		// lock, which counts as not cached.
		if (span != null && !result) {
			playerOfflineDownloadCache.releaseHoleSpan(span)
		}
		result
	}

	/**
	 * Removes all downloads from the [DownloadService] and cancels the downloads.
	 */
	suspend fun clearDownloads() {
		// Licenses are cleared after the remove-all request is sent, whether or not the removal
		// has finished.
		downloadService.sendRemoveAllDownloads(context, true)
		offlineLicenseProvider.clearLicenses()
		Timber.d("All downloads canceled")
	}

	@VisibleForTesting
	suspend fun fetchLicense(contentId: String, download: Download) {
		val offlineDownload = downloadTransformer.extractOfflineDownload(download, null)

		val licenseServerUrl = offlineDownload.licenseServerUrl
		if (licenseServerUrl == null) {
			errorReportingProvider.leaveBreadcrumb("OfflineManager License parameters missing - skipping licensing")
			throw PlayerOfflineException.PlayerMissingLicenseServerException()
		}
		try {
			val playbackUrl = download.request.uri.toString()

			offlineLicenseUseCase.fetchAndStoreLicense(
				contentId,
				licenseServerUrl,
				playbackUrl
			)
		} catch (ce: CancellationException) {
			throw ce
		} catch (t: Throwable) {
			// Only unfinished downloads get the stop reason. Pausing first keeps this download
			// from running on while the reason is set. Resuming afterwards lets the others
			// continue, while this one stays stopped by its non-zero stop reason.
			if (download.state != Download.STATE_COMPLETED) {
				pauseDownloads()
				stopDownloadLicenseFailed(contentId)
				resumeDownloads()
			}
			throw PlayerOfflineException.PlayerLicenseFetchFailedException(contentId, t)
		}
	}

	/**
	 * Fetches and stores the license of [download] if it needs one and none is stored yet.
	 * @param download the download to fetch the license for
	 */
	@VisibleForTesting
	suspend fun fetchLicenseIfNeeded(download: Download) {
		// The lock makes the stored-license check and the fetch one step, so concurrent state
		// changes for the same download fetch the license at most once.
		return licenseFetchMutex.withLock {
			val contentId = download.id()
			if (!download.shouldFetchLicense()) {
				return@withLock
			}

			val playbackUrl = download.request.uri.toString()

			// We check whether we already fetched the license, then we skip this part.
			val licenseBytes = offlineLicenseProvider.getLicense(playbackUrl)
			if (licenseBytes != null) {
				return@withLock
			}

			// Let's fetch the license!
			errorReportingProvider.leaveBreadcrumb("OfflineManager: Fetching License for $contentId")
			fetchLicense(contentId, download)
		}
	}

	/**
	 * Pauses all [DownloadService] downloads even if there are no running downloads at the point of calling
	 */
	fun pauseDownloads() {
		Timber.d("OfflineManager pausing downloads.")
		downloadService.sendPauseDownloads(context, true)
	}

	/**
	 * Fetches all downloads and emits a new list over the [downloadsFlow]
	 */
	@VisibleForTesting
	suspend fun refreshDownloadFlow(): List<Download> = withContext(ioDispatcher) {
		val downloads = mutableListOf<Download>()
		downloadManager.downloadIndex.getDownloads().use { cursor ->
			while (isActive && cursor.moveToNext()) {
				downloads.add(cursor.download)
			}
			Timber.d("OfflineManager has ${downloads.size} download.")
		}
		val newDownloads = downloadsFlowProvider.setDownloadFlow(downloads)
		printDownloads(newDownloads)
		return@withContext downloads
	}

	/**
	 * Removes a single download from [DownloadService] and cancels the download.
	 * Migrated downloads are removed by their download URL.
	 * @param id the content id of the download
	 */
	suspend fun removeDownload(id: String) {
		val download = downloadsFlowProvider.getDownload(id)

		// Migrated downloads are keyed by their download URL, not by content id.
		val downloadId = if (download?.isMigrated == true) {
			download.downloadUrl
			// Note: Migrated should have value in downloadUrl but we're going to default to ID if needed.
				?: id
		} else {
			id
		}

		try {
			downloadService.sendRemoveDownload(context, downloadId, true)
		} catch (e: ForegroundServiceStartNotAllowedException) {
			// Unable to start the foreground download service as app is in background.
			// This is a known exception on Android 12 (API level 31) and above, as we're not allowed to start FG
			// services when in background. So, do it manually via DownloadManager
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				throw e
			}

			downloadManager.removeDownload(downloadId)
		}

		// Without a manifest there are no source URLs, so no licenses are removed.
		val videoSources = download?.downloadManifest?.sources ?: run {
			Timber.d("OfflineManager removeDownload $downloadId")
			return
		}

		for (videoSource in videoSources) {
			offlineLicenseProvider.removeLicense(videoSource.url)
		}

		Timber.d("OfflineManager removeDownload $downloadId")
	}

	/**
	 * Resume all [DownloadService] downloads and start all downloads even if there are no running downloads at the point of calling
	 */
	fun resumeDownloads() {
		Timber.d("OfflineManager Resuming downloads")
		downloadService.sendResumeDownloads(context, true)
	}

	@VisibleForTesting
	@Suppress("CyclomaticComplexMethod")
	internal fun Throwable.toOfflineError(): PlayerCoreError.OfflineError {
		return when (this) {
			is PlayerOfflineException.PlayerOfflineInsufficientSpaceException ->
				PlayerCoreError.OfflineError.InsufficientSpaceError(this)

			is PlayerOfflineException.PlayerOfflineLicenseException ->
				PlayerCoreError.OfflineError.OfflineLicenseError(this)

			else -> PlayerCoreError.OfflineError.GenericOfflineError(this)
		}
	}

	/**
	 * Updates the downloads flow from the given downloads, then the paused state and the download manager config.
	 */
	fun update(downloads: List<Download>) {
		coroutineScope.launch {
			// Progress is published first, then the paused state, then the latest remote limits
			// are applied for later downloads.
			updateDownloadProgress(downloads)
			updateIsPaused()
			updateDownloadManagerConfig()
		}
	}

	@VisibleForTesting
	suspend fun updateDownloadProgress(downloads: List<Download>) {
		withContext(ioDispatcher) {
			val currentDownloads = downloadsFlowProvider.updateCurrentDownloads(downloads, downloadManager.downloadIndex)
			printDownloads(currentDownloads)
		}
	}

	/**
	 * ExoPlayer callback.
	 */
	override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
		coroutineScope.launch(ioDispatcher) {
			try {
				// The space check runs first. If it throws, the state change is not published, and
				// the error is stored on the download instead.
				checkDiscSpaceAvailable(download)
				downloadsFlowProvider.downloadStateChanged(download, finalException?.toOfflineError())
				fetchLicenseIfNeeded(download)
			} catch (e: Exception) {
				downloadsFlowProvider.updateDownload(
					download.id(), downloadManager.downloadIndex,
					e.toOfflineError()
				)
				// Lack of space is shown to the user but not sent to error reporting.
				if (e !is PlayerOfflineException.PlayerOfflineInsufficientSpaceException) {
					errorReportingProvider.report(e)
				}
			}
		}
	}

	override fun onPrepared(helper: DownloadHelper) {
		val download = helper.tag()
		val downloadId = download.id

		try {
			val request = helper.getDownloadRequest(
				downloadId,
				gson.toJson(download).toByteArray()
			)
			Timber.d("OfflineManager DownloadHelper prepared ${request.id}")
			downloadService.sendAddDownload(context, request, true)
		} finally {
			helper.release()
		}
	}

	override fun onPrepareError(helper: DownloadHelper, error: IOException) {
		coroutineScope.launch {
			var id: String? = null
			var url: String? = null
			// The id and URL come from the prepared request. If that fails they come from the tag
			// instead, and the download's error is set only when some id was found.
			try {
				val request = helper.getDownloadRequest(null)
				id = request.id
				url = request.uri.toString()
			} catch (ce: CancellationException) {
				throw ce
			} catch (t: Throwable) {
				try {
					val download = helper.tag()
					id = download.id
					url = download.downloadUrl
				} catch (tagError: Throwable) {
					Timber.e(tagError)
					url = null
				}
				errorReportingProvider.report(t)
			} finally {
				helper.release()
				val exception = PlayerOfflineException.PlayerPrepareDownloadFailedException(id, url, error)
				if (id != null) {
					updateDownload(id, exception.toOfflineError())
				}
			}
		}
	}
}
