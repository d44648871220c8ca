/*
 * Builds the foreground notification for the ExoPlayer download service. Each call logs a compact
 * summary of the downloads, passes the full list to OfflineManager, then picks one pluralized
 * status line. Removals take priority over active or restarting downloads.
 */
package de.cyletra.vp2gen.offline

import android.app.Notification
import android.content.Context
import android.content.res.Resources

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.ui.DownloadNotificationHelper

import de.cyletra.vp2gen.R

import timber.log.Timber

class PlayerForegroundNotificationController(
    private val context: Context,
    private val offlineManager: OfflineManager
) : PlayerForegroundNotificationProvider {

    /**
     * Renders one download as "(stateString(),percentDownloaded)" for the debug log.
     */
    private fun Download.toShortStringRepresentation() =
        "(${this.stateString()},${this.percentDownloaded})"

    private fun List<Download>.toShortStringRepresentation(): String {
        val builder = StringBuilder()
        // Without this early return an empty list would yield "" because the loop never runs.
        if (this.isEmpty()) {
            return "[]"
        }

        // The first item opens the bracket and the last closes it, so two downloads give
        // "[(a,10.0),(b,50.0)]".
        this.map { it.toShortStringRepresentation() }.forEachIndexed { index, item ->
            if (index == 0) {
                builder.append("[$item")
            } else {
                builder.append(",$item")
            }
            if (index + 1 >= this.size) {
                builder.append("]")
            }
        }
        return builder.toString()
    }

    override fun getForegroundNotification(
        resources: Resources,
        downloads: List<Download>
    ): Notification {
        Timber.d(
            "ExoPlayer DownloadService has %s downloads: %s",
            downloads.size,
            downloads.toShortStringRepresentation()
        )
        // OfflineManager gets every list the service reports, before the notification is built.
        offlineManager.update(downloads)

        val deletions = arrayListOf<Download>()
        val restarts = arrayListOf<Download>()
        for (d in downloads) {
            if (Download.STATE_DOWNLOADING == d.state || Download.STATE_RESTARTING == d.state) {
                restarts.add(d)
            }
        }
        for (d in downloads) {
            if (Download.STATE_REMOVING == d.state) {
                deletions.add(d)
            }
        }
        var msgResId: Int? = null
        var msgNumber = 0
        // Deletions win. For example, 2 removing and 3 downloading gives the content_deleting
        // plural with count 2.
        if (deletions.isNotEmpty()) {
            msgResId = R.plurals.content_deleting
            msgNumber = deletions.size
        } else if (restarts.isNotEmpty()) {
            msgResId = R.plurals.content_download
            msgNumber = restarts.size
        }

        // The text stays null when nothing is removing, downloading or restarting.
        val text = if (msgResId != null) {
            // msgNumber is passed twice: once to choose the plural form and once as the format
            // argument.
            resources.getQuantityString(
                msgResId,
                msgNumber, msgNumber
            )
        } else {
            null
        }

        // A new helper is created on every call, bound to the fixed channel id.
        return DownloadNotificationHelper(context, "tvnow_download_channel").buildProgressNotification(
            context,
            android.R.drawable.stat_sys_download,
            null,
            text,
            downloads
        )
    }
}
