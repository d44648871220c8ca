/*
 * Turns Firebase push messages into system notifications that open the app's launch activity,
 * passing an optional content URL as the intent data. onMessageReceived reads the notification
 * payload and data map, builds a launch PendingIntent, makes sure the channel exists and posts the
 * notification. New tokens are only logged.
 */
package de.obvovan.stern.ui.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.R as UiCommonR
import de.obvovan.stern.ui.firebase.push.R

class AppFirebaseMsgService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        OneLogger.logger?.d(null, "onMessageReceived ${remoteMessage.data}", false)

        // Messages without a notification payload (data-only pushes) or without a body show
        // nothing.
        val notification = remoteMessage.notification ?: return
        // The URL is looked up under "contentUrl" and, if absent, under "contenturl", so either
        // spelling from the sender works; it stays null if neither key is present.
        val contentUrl = remoteMessage.data[CONTENT_URL] ?: remoteMessage.data[CONTENT_URL.lowercase()]
        val bodyText = notification.body ?: return
        // Only a high-priority FCM message gets high notification priority; normal or unknown
        // priorities fall back to the default.
        val priority = when (remoteMessage.priority) {
            RemoteMessage.PRIORITY_HIGH -> NotificationCompat.PRIORITY_HIGH
            else -> NotificationCompat.PRIORITY_DEFAULT
        }

        // The URL becomes the intent's data URI so the launched activity can read which content to
        // open; CLEAR_TOP removes activities above an existing instance. If the package has no
        // launch intent, nothing is posted.
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            contentUrl?.let { data = Uri.parse(it) }
        } ?: return

        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; the request
        // code is always 0.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentText(bodyText)
            .setSmallIcon(R.drawable.ic_push)
            .setAutoCancel(true)
            .setPriority(priority)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is built with high importance and must exist before notify; creating a
        // channel whose id already exists does not create a duplicate.
        val standardChannel =
            NotificationChannel(
                channelId,
                getString(UiCommonR.string.push_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH,
            )
        notificationManager.createNotificationChannel(standardChannel)
        // The fixed id 0 means each new push replaces the notification shown before it.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * The token is only logged; nothing is sent to a server here.
     */
    override fun onNewToken(token: String) {
        OneLogger.logger?.d(null, "onNewToken $token", false)
    }
}
