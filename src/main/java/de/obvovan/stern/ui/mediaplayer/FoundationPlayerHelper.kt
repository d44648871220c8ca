/*
 * Registers the app's audio notification channel with default importance, taking its id, name and
 * description from string resources. It needs to run before any notification is posted on that
 * channel.
 */
package de.obvovan.stern.ui.mediaplayer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import de.obvovan.stern.functionality.mediaplayer.R

object FoundationPlayerHelper {

    fun createNotificationChannel(context: Context) {
        val name = context.getString(R.string.audio_notification_channel_name)
        val descriptionText = context.getString(R.string.audio_notification_channel_description)

        val channel = NotificationChannel(
            context.getString(R.string.audio_channel_id),
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = descriptionText
        }

        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists adds no duplicate, so calling this again only
        // updates the name and description.
        notificationManager.createNotificationChannel(channel)
    }
}
