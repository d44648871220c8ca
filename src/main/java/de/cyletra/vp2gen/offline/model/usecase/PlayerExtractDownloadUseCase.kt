/*
 * Turns an ExoPlayer Download into an OfflineDownload. The request's data bytes are decoded as
 * UTF-8 JSON with Gson. On success, the stored record is copied with the download's current
 * progress and any newly passed error. When Gson returns null, the migration path rebuilds a
 * record from the request URI and resolves the id from known URL prefixes or the facade's RRN
 * callback. Malformed JSON is reported, the download is removed unless it is already being
 * removed, and an extraction exception carrying the id is thrown.
 */
package de.cyletra.vp2gen.offline.model.usecase

import com.google.android.exoplayer2.offline.Download
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.offline.OfflineManager
import de.cyletra.vp2gen.offline.PlayerOfflineFacade
import de.cyletra.vp2gen.offline.downloadProgress
import de.cyletra.vp2gen.offline.id
import de.cyletra.vp2gen.offline.model.OfflineDownload
import de.cyletra.vp2gen.offline.model.PlayerOfflineException
import timber.log.Timber

class PlayerExtractDownloadUseCase(
    private val gson: Gson,
    private val errorReportingProvider: PlayerErrorReportingProvider,
) {
    /**
     * Both collaborators are fetched from the Koin root scope on first access rather than at
     * construction, so the container must be ready before the first extraction.
     */
    private val offlineManager: OfflineManager by lazy {
        PlayerCoreKoinContext.koin.scopeRegistry.rootScope.get<OfflineManager>()
    }
    private val offlinePlayerFacade: PlayerOfflineFacade by lazy {
        PlayerCoreKoinContext.koin.scopeRegistry.rootScope.get<PlayerOfflineFacade>()
    }

    /**
     * A non-null error argument replaces the stored error, otherwise the stored one is kept. If
     * both JSON parsing and migration give null, the exception carries the id from
     * fallBackIdExtraction, which may itself be null.
     */
    suspend fun extractOfflineDownload(download: Download, error: PlayerCoreError.OfflineError?): OfflineDownload {
        return try {
            gson.fromJson(String(download.request.data, Charsets.UTF_8), OfflineDownload::class.java)
                ?.let { offlineDownload ->
                    offlineDownload.copy(
                        progress = download.downloadProgress(),
                        error = error ?: offlineDownload.error,
                    )
                }
                ?: fallBackMigration(download, error)
                ?: throw PlayerOfflineException.PlayerOfflineExtractionFailedException(fallBackIdExtraction(download))
        } catch (e: JsonSyntaxException) {
            errorReportingProvider.report(e)
            val id = fallBackIdExtraction(download)
            if (null != id) {
                // A download already in STATE_REMOVING is not asked to be removed again.
                if (download.state != Download.STATE_REMOVING) {
                    offlineManager.removeDownload(id)
                }
            }
            throw PlayerOfflineException.PlayerOfflineExtractionFailedException(id, e)
        }
    }

    @Deprecated("FOUN-3265 Remove Migration two month after Release, when no more migrated downloads are present.")
    private suspend fun fallBackMigration(download: Download, error: PlayerCoreError.OfflineError?): OfflineDownload? {
        errorReportingProvider.leaveBreadcrumb("PlayerExtractDownloadUseCase::fallBackMigration download has no data.")
        val url = download.request.uri.toString()
        Timber.d("PlayerExtractDownloadUseCase::fallBackMigration: $url")

        // The flag is per instance, so each new use case instance reports once on its first
        // migration.
        if (!isMigrationReported) {
            errorReportingProvider.report(PlayerOfflineMigrationReport())
            isMigrationReported = true
        }
        // The URL patterns are tried first, and the callback is consulted only when no prefix
        // matches.
        var resolvedId = tryExtractId(url)
        val rrnCallback = offlinePlayerFacade.getRRNCallback()
        if (null == resolvedId) {
            if (null == rrnCallback) {
                Timber.w(
                    "WARNING PlayerOfflineRRNCallback is not present. The download can not be migrated and the " +
                        "callback is null." +
                        "Add a PlayerOfflineRRNCallback by using PlayerOfflineApi.setRRNCallback otherwise the " +
                        "space of the Download will be blocked.",
                )
            } else {
                resolvedId = rrnCallback.getRrnForDownloadUrl(url)
            }
        }
        // Downloads that cannot be migrated are removed only when a callback exists. Without one
        // they stay in place, as the warning above says.
        if (null == resolvedId) {
            if (download.state != Download.STATE_REMOVING) {
                if (null != rrnCallback) {
                    val id = download.id()
                    offlineManager.removeDownload(id)
                }
            }
            return null
        }

        return OfflineDownload(
            id = resolvedId,
            downloadManifest = Manifest(ManifestType.DashDownload, listOf(Source(url))),
            progress = download.downloadProgress(),
            error = error,
            isMigrated = true,
        )
    }

    /**
     * Any Throwable from download.id() is logged and turned into null, so callers can still throw
     * their extraction exception with a null id.
     */
    private fun fallBackIdExtraction(download: Download): String? = try {
        download.id()
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        null
    }

    @Deprecated("Remove Migration a few weeks after Release, when most users migrated the offline downloads.")
    private fun tryExtractId(url: String): String? {
        return extractVideoId(url)
            ?: extractAudioBookId(url)
    }

    @Deprecated("Remove Migration a few weeks after Release, when most users migrated the offline downloads.")
    private fun extractVideoId(url: String): String? {
        // Example: ".../watch/download/123/manifest.mpd" gives "123", which becomes
        // "rrn:watch:videohub:episode:123". Audiobook ids are returned without this prefix.
        return (extractId(url, "watch/download/") ?: extractId(url, "cves/download/rtlplus/"))
            ?.let { "rrn:watch:videohub:episode:$it" }
    }

    @Deprecated("Remove Migration a few weeks after Release, when most users migrated the offline downloads.")
    private fun extractAudioBookId(url: String): String? {
        return extractId(url, "streaming/ab/off/")
    }

    @Deprecated("Remove Migration a few weeks after Release, when most users migrated the offline downloads.")
    private fun extractId(url: String, startingString: String): String? {
        val indexVideoId = url.indexOf(startingString)
        // An index of 0 is rejected too, so the prefix must appear after some leading text such as
        // scheme and host.
        if (indexVideoId <= 0) return null
        val id = url.removeRange(0, indexVideoId).removePrefix(startingString)
        val beginIndexId = id.indexOf("/")
        // Keep only the path segment between the prefix and the next slash.
        return if (beginIndexId < 0) null else id.removeRange(beginIndexId, id.length)
    }

    private var isMigrationReported = false

    /**
     * Used only as a marker passed to the error reporter, and never thrown here.
     */
    class PlayerOfflineMigrationReport : java.lang.IllegalStateException()
}
