/*
 * Registers the app's audio notification channel with the NotificationManager at default
 * importance, taking its id, name and description from string resources. PlayerConfigurator hands
 * the same audio_channel_id resource to the player's audio service, so the two ids must stay
 * equal.
 */
package de.obvovan.stern.functionality.mediaplayer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import de.obvovan.stern.functionality.mediaplayer.R

object FoundationPlayerHelper {
    fun createNotificationChannel(context: Context) {
        val name = context.getString(R.string.audio_notification_channel_name)
        val descriptionText = context.getString(R.string.audio_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(context.getString(R.string.audio_channel_id), name, importance).apply {
            description = descriptionText
        }
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
