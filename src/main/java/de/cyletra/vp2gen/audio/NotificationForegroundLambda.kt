/*
 * Packages a startForeground call as a suspend function taking a CoroutineScope, with its
 * notification id and notification fixed at construction.
 */
package de.cyletra.vp2gen.audio

import android.app.Notification
import kotlinx.coroutines.CoroutineScope

class NotificationForegroundLambda(
    private val service: PlayerAudioService,
    private val notificationId: Int,
    private val notification: Notification
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = service.startForeground(notificationId, notification)
}
