/*
 * Downloads an offline Widevine license for a DASH item, stores it and then clears any earlier
 * license error on that item's download. fetchAndStoreLicense moves to the IO dispatcher, builds a
 * license helper and a data source, and passes both to fetchNewLicense. fetchNewLicense loads the
 * manifest, gets the DRM format from its first period, downloads the key set and reads its
 * remaining durations into a RenewableLicense. The license is handed to the license provider, the
 * helper is always released, and the error reset runs last.
 */
package de.cyletra.vp2gen.offline.model.usecase

import android.net.Uri
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.upstream.DataSource
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.offline.RenewableLicense
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider
import de.cyletra.vp2gen.offline.model.PlayerOfflineDataSourceFactory
import de.cyletra.vp2gen.offline.model.PlayerOfflineException
import de.cyletra.vp2gen.offline.model.facade.PlayerDashUtil
import de.cyletra.vp2gen.offline.model.facade.PlayerOfflineLicenseHelper
import de.cyletra.vp2gen.offline.model.facade.PlayerParsingLoadable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Most collaborators have defaults, so callers only need to supply the providers, the parser
 * factory, the data source factory and the DRM event dispatcher.
 */
class PlayerOfflineLicenseUseCase(
    private val offlineLicenseProvider: PlayerOfflineLicenseProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val manifestParser: CBCDashManifestParser.Factory,
    private val dashUtil: PlayerDashUtil = PlayerDashUtil(),
    private val parsingLoadable: PlayerParsingLoadable = PlayerParsingLoadable(),
    private val offlineLicenseHelper: PlayerOfflineLicenseHelper = PlayerOfflineLicenseHelper(),
    private val dataSourceFactory: PlayerOfflineDataSourceFactory,
    private val downloadsFlowProvider: DownloadsFlowProvider,
    private val drmSessionEventDispatcher: DrmSessionEventListener.EventDispatcher,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Blocking network work that runs on the calling thread, so it is only called inside the
     * withContext block of fetchAndStoreLicense.
     */
    private fun fetchNewLicense(
        dataSource: DataSource,
        contentUrl: String,
        widevineOfflineLicenseHelper: OfflineLicenseHelper,
        contentId: String,
        licenseServer: String
    ): RenewableLicense {
        val manifest: DashManifest = parsingLoadable.load(
            dataSource,
            manifestParser.newInstance(),
            Uri.parse(contentUrl),
            4 // manifest data type
        )

        // Only period 0 is checked, so DRM init data in any later period is never used.
        val period = manifest.getPeriod(0)
        // A null format becomes a PlayerLicenseFetchFailedException naming the content, instead of
        // failing later inside downloadLicense.
        val format = dashUtil.loadFormatWithDrmInitData(dataSource, period)
            ?: throw PlayerOfflineException.PlayerLicenseFetchFailedException(
                id = contentId,
                message = "dashUtil.loadFormatWithDrmInitData returned a null value for contentId: $contentId contentUrl $contentUrl period: $period"
            )
        val offlineLicenseKeyData =
            widevineOfflineLicenseHelper.downloadLicense(format)
        // The pair's first value becomes the remaining license seconds and its second the
        // remaining playback seconds.
        val remainingLicenseDurationSecPair =
            widevineOfflineLicenseHelper.getLicenseDurationRemainingSec(offlineLicenseKeyData)

        val renewableLicense = RenewableLicense(
            id = contentId,
            keySetId = offlineLicenseKeyData,
            url = contentUrl,
            remainingLicenseDurationSeconds = remainingLicenseDurationSecPair.first,
            remainingPlaybackDurationSeconds = remainingLicenseDurationSecPair.second,
            originServer = licenseServer
        )
        return renewableLicense
    }

    /**
     * Only license-related errors are cleared, matched either by error type or by the wrapped
     * throwable. A missing download or any other error is left unchanged.
     */
    private suspend fun resetLicenseErrorIfExists(contentId: String) {
        val download = downloadsFlowProvider.getDownload(contentId)
        val error = download?.error
        if (error != null && (error is PlayerCoreError.OfflineError.OfflineLicenseError || error.throwable is PlayerOfflineException.PlayerOfflineLicenseException)) {
            downloadsFlowProvider.clearError(contentId)
        }
    }

    suspend fun fetchAndStoreLicense(contentId: String, licenseServerUrl: String, contentUrl: String) =
        withContext(ioDispatcher) {
            // A new helper is made on each call and released in the finally block, so no helper
            // outlives a single fetch.
            val offlineLicenseHelper = offlineLicenseHelper.newWidevineInstance(
                licenseServerUrl,
                false,
                dataSourceFactory,
                drmSessionEventDispatcher
            )

            val dataSource = dataSourceFactory.createDataSource()
            try {
                val renewableLicense = fetchNewLicense(
                    dataSource,
                    contentUrl,
                    offlineLicenseHelper,
                    contentId,
                    licenseServerUrl
                )
                offlineLicenseProvider.addLicense(renewableLicense)

                errorReportingProvider.leaveBreadcrumb("PlayerOfflineLicenseUseCase: License fetched and stored $contentId")
            } catch (e: IOException) {
                errorReportingProvider.leaveBreadcrumb("PlayerOfflineLicenseUseCase.fetchAndStoreLicense($contentId) failed")
                throw e
            } finally {
                // Runs on both success and failure, so the helper is released even when the fetch
                // or the store throws.
                offlineLicenseHelper.release()
            }
            // Reached only when no exception escaped the try block, so an old license error is
            // cleared only after a new license has been stored.
            resetLicenseErrorIfExists(contentId)
        }
}
