/*
 * Posts a notification that opens a deep link when tapped, and runs as a WorkManager job. It
 * ensures the notification channel exists and picks a link from its input data. It wraps the link
 * in a view intent and a PendingIntent, then shows the notification with that link in its text.
 */
package de.obvovan.stern.ui.developerOptions.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.obvovan.stern.ui.common.R

class NotificationWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val notificationManager =
            applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE,
            ) as NotificationManager

        val channelId = "test_channel"
        val notificationChannel =
            NotificationChannel(
                channelId,
                "Test Notifications",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = "Channel for test notifications"
            }
        notificationManager.createNotificationChannel(notificationChannel)

        // The id is random in 0..1000, so repeated runs usually add separate notifications. Two
        // runs that draw the same id replace each other.
        val notificationId = (0..1000).random()

        val fullLink = inputData.getString("fullLink")
        val deepLinkUri: Uri =
            if (!fullLink.isNullOrBlank()) {
                fullLink.toUri()
            } else {
                val host = inputData.getString("host") ?: "home"
                val content = inputData.getString("content")
                val presentation = inputData.getString("presentation")
                Uri
                    .Builder()
                    .scheme("selleza")
                    .authority(host)
                    .apply {
                        if (!content.isNullOrBlank()) appendQueryParameter("content", content)
                        if (!presentation.isNullOrBlank()) appendQueryParameter("presentation", presentation)
                    }.build()
            }

        val intent =
            Intent(Intent.ACTION_VIEW, deepLinkUri).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK is needed
                // because the launch does not come from an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent. The URI is part
        // of that match, so different links get separate ones.
        val pendingIntent =
            PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        val notification =
            NotificationCompat
                .Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.ic_stern_menu_selected)
                .setContentTitle("Test Notification")
                .setContentText("Deep Link: $deepLinkUri")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()

        notificationManager.notify(notificationId, notification)
        // The result is success even if the notification is not shown, so WorkManager never
        // retries this job.
        return Result.success()
    }
}
