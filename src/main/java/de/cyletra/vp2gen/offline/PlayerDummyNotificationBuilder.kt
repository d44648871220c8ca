/*
 * Builds a low-key ongoing notification for the download service through fluent setters. Each
 * with* call overwrites one setting and returns the same builder. build() registers the
 * notification channel first and then creates the notification on that channel. Any setting not
 * given keeps the default in its field.
 */
package de.cyletra.vp2gen.offline

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.util.NotificationUtil
import de.cyletra.vp2gen.R

class PlayerDummyNotificationBuilder(
    private val context: Context
) {

    private var channelId: String = "tvnow_download_channel"
    private var channelNameResourceId: Int = R.string.download_notification_channel_name
    /**
     * 0 means the channel gets no description.
     */
    private var channelDescriptionResourceId: Int = 0
    /**
     * Stays null unless withSmallIcon is called, and in that case build() sets no icon.
     */
    private var smallIcon: Int? = null

    fun withChannelId(notificationChannelId: String): PlayerDummyNotificationBuilder = apply {
        channelId = notificationChannelId
    }

    fun withName(nameResourceId: Int): PlayerDummyNotificationBuilder = apply {
        channelNameResourceId = nameResourceId
    }

    fun withDescription(
        descriptionResourceId: Int
    ): PlayerDummyNotificationBuilder = apply {
        channelDescriptionResourceId = descriptionResourceId
    }

    fun withSmallIcon(
        icon: Int
    ): PlayerDummyNotificationBuilder = apply {
        smallIcon = icon
    }

    fun build(): Notification {
        // The channel is registered with low importance on every build. On Android versions
        // without notification channels this call does nothing.
        NotificationUtil.createNotificationChannel(
            context,
            channelId,
            channelNameResourceId,
            channelDescriptionResourceId,
            NotificationUtil.IMPORTANCE_LOW
        )

        // Ongoing, minimum priority and service category suit a notification shown while a service
        // runs in the foreground.
        val builder = NotificationCompat.Builder(context, channelId)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)

        smallIcon?.let { builder.setSmallIcon(it) }

        return builder.build()
    }
}
