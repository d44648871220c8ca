/*
 * Extension helpers that turn ExoPlayer Download and DownloadHelper objects into the app's offline
 * model. They map progress and state, decide whether a license is needed or should be fetched,
 * give readable state names, and recover the OfflineDownload stored as a media item's tag.
 */
package de.cyletra.vp2gen.offline

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import de.cyletra.vp2gen.extension.toContentType
import de.cyletra.vp2gen.offline.model.DownloadProgress
import de.cyletra.vp2gen.offline.model.OfflineDownload

/**
 * percentDownloaded is negative (C.PERCENTAGE_UNSET) while the total size is unknown, and that
 * maps to 0. Otherwise it becomes a fraction, so 42.5 percent gives 0.425.
 */
fun Download.downloadProgress(): DownloadProgress {
    val percent = if (percentDownloaded < 0) 0f else percentDownloaded / 100
    return DownloadProgress(
        mapDownloadState(),
        percent,
        bytesDownloaded
    )
}

fun Download.id(): String = request.id

/**
 * Any state constant not listed falls back to UNKNOWN instead of throwing.
 */
fun Download.mapDownloadState(): DownloadProgress.DownloadState = when (state) {
    Download.STATE_QUEUED -> DownloadProgress.DownloadState.WAITING
    Download.STATE_DOWNLOADING -> DownloadProgress.DownloadState.DOWNLOADING
    Download.STATE_COMPLETED -> DownloadProgress.DownloadState.DONE
    Download.STATE_FAILED -> DownloadProgress.DownloadState.FAILED
    Download.STATE_STOPPED -> DownloadProgress.DownloadState.STOPPED
    Download.STATE_REMOVING -> DownloadProgress.DownloadState.REMOVING
    Download.STATE_RESTARTING -> DownloadProgress.DownloadState.RESTARTING
    else -> DownloadProgress.DownloadState.UNKNOWN
}

/**
 * Every content type except CONTENT_TYPE_OTHER, such as DASH, is treated as needing a license.
 */
fun Download.needsLicense() = request.uri.toContentType() != C.CONTENT_TYPE_OTHER

/**
 * A license is fetched only for licensed content that is downloading or already completed. Queued,
 * stopped, failed, removing and restarting downloads return false.
 */
fun Download.shouldFetchLicense(): Boolean = if (needsLicense()) {
    when (state) {
        Download.STATE_DOWNLOADING, Download.STATE_COMPLETED -> true
        else -> false
    }
} else {
    false
}

/**
 * Unlisted states keep their raw number, so a state of 9 yields UNKNOWN_STATE(9).
 */
fun Download.stateString(): String = when (state) {
    Download.STATE_QUEUED -> "QUEUED"
    Download.STATE_STOPPED -> "STOPPED"
    Download.STATE_DOWNLOADING -> "DOWNLOADING"
    Download.STATE_COMPLETED -> "COMPLETED"
    Download.STATE_FAILED -> "FAILED"
    Download.STATE_REMOVING -> "REMOVING"
    Download.STATE_RESTARTING -> "RESTARTING"
    else -> "UNKNOWN_STATE($state)"
}

/**
 * Reads the tag of the helper's MediaItem. The cast throws if that tag is null or is not an
 * OfflineDownload.
 */
fun DownloadHelper.tag(): OfflineDownload =
    localConfigurationFieldValue().tag as OfflineDownload

// Reads the helper's private localConfiguration field via reflection.
private fun DownloadHelper.localConfigurationFieldValue() =
    javaClass.getDeclaredField("localConfiguration").let {
        // The field is private, so access checks must be turned off before reading it.
        // getDeclaredField throws NoSuchFieldException if the helper class declares no such field.
        it.isAccessible = true
        it.get(this) as MediaItem.LocalConfiguration
    }
