/*
 * Wraps ExoPlayer's static DownloadService commands in instance methods, and each one sends its
 * command to CBCDownloadService with the given context. When foreground is true, the library
 * starts the service as a foreground service. When it is false, the service is started normally.
 */
package de.cyletra.vp2gen.offline

import android.content.Context
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService

class DownloadServiceFacade {

    fun sendAddDownload(
        context: Context,
        downloadRequest: DownloadRequest,
        foreground: Boolean
    ) = DownloadService.sendAddDownload(context, CBCDownloadService::class.java, downloadRequest, foreground)

    fun sendPauseDownloads(
        context: Context,
        foreground: Boolean
    ) = DownloadService.sendPauseDownloads(context, CBCDownloadService::class.java, foreground)

    fun sendRemoveAllDownloads(
        context: Context,
        foreground: Boolean
    ) = DownloadService.sendRemoveAllDownloads(context, CBCDownloadService::class.java, foreground)

    /**
     * id is the DownloadRequest id, the same value Download.id() returns in OfflineExtensions.
     */
    fun sendRemoveDownload(
        context: Context,
        id: String,
        foreground: Boolean
    ) = DownloadService.sendRemoveDownload(context, CBCDownloadService::class.java, id, foreground)

    fun sendResumeDownloads(
        context: Context,
        foreground: Boolean
    ) = DownloadService.sendResumeDownloads(context, CBCDownloadService::class.java, foreground)

    /**
     * A stopReason of 0 (Download.STOP_REASON_NONE) lets the download run again. Any other value
     * stops the download and is stored on it.
     */
    fun sendSetStopReason(
        context: Context,
        id: String,
        stopReason: Int,
        foreground: Boolean
    ) = DownloadService.sendSetStopReason(context, CBCDownloadService::class.java, id, stopReason, foreground)
}
