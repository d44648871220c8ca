package de.cyletra.vp2gen.offline

import android.app.Notification
import android.content.res.Resources
import com.google.android.exoplayer2.offline.Download

/**
 * Builds the foreground notification of the download service.
 */
interface PlayerForegroundNotificationProvider {
    fun getForegroundNotification(resources: Resources, downloads: List<Download>): Notification
}
