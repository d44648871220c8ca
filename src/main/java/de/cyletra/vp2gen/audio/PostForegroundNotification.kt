/*
 * Calls startForeground on the service's mainDispatcher and suspends the caller until that call
 * returns.
 */
package de.cyletra.vp2gen.audio

import android.app.Notification
import kotlinx.coroutines.withContext

internal suspend fun PlayerAudioService.postForegroundNotification(notificationId: Int, notification: Notification) {
    withContext(mainDispatcher) {
        startForeground(notificationId, notification)
    }
}
