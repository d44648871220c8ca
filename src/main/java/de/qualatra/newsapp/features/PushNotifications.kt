/*
 * Sets up push delivery and shows pushed content as notifications. initPushNotifications creates
 * the default channel and subscribes to the app's topic. postNewNotification posts a notification
 * whose tap opens MainActivity with the url as intent data. RemoteMessage.extractUrl pulls that
 * url out of an incoming message.
 */
package de.qualatra.newsapp.features

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import de.qualatra.newsapp.MainActivity
import de.qualatra.newsapp.R

/**
 * One fixed id means each new notification replaces the one shown before it.
 */
private const val DEFAULT_NOTIFICATION_ID = 250521
private const val DEFAULT_CHANNEL_ID = "de.qualatra.newsapp"

fun Context.initPushNotifications() {
    // Notification channels exist only from API 26. Creating a channel again with the same id only
    // updates its name and description.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = getString(R.string.push_channel_default_name)
        val descriptionText = getString(R.string.push_channel_default_desc)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(DEFAULT_CHANNEL_ID, name, importance).apply {
            description = descriptionText
        }
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }
    // The topic is the package name, so every install subscribes to the same topic.
    FirebaseMessaging.getInstance().subscribeToTopic(packageName)
}

fun postNewNotification(context: Context, title: String?, body: String?, dataUrl: String) {
    val intent = Intent(context, MainActivity::class.java)
    // The url goes into intent data, which extractUrl in Deeplinking checks last and accepts only
    // if it contains baseUrl.
    intent.data = Uri.parse(dataUrl)
    // A mutability flag is required when targeting API 31 and above.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // The channel id must match the channel created in initPushNotifications, or API 26+ devices
    // will not show the notification.
    var builder = NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_gjn_notification)
        .setContentTitle(title)
        .setContentText(body)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)

    with(NotificationManagerCompat.from(context)) {
        notify(DEFAULT_NOTIFICATION_ID, builder.build())
    }
}

// Push messages carry the deeplink either as contentUrl or, failing that, as url
internal fun RemoteMessage.extractUrl(): String? {
    return data["contentUrl"] ?: data["url"]
}
