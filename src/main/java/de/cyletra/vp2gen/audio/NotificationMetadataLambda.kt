/*
 * Pushes fixed metadata to the service's media session when invoked; if there is no session, the
 * call does nothing and yields null.
 */
package de.cyletra.vp2gen.audio

import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.CoroutineScope

class NotificationMetadataLambda(
    private val service: PlayerAudioService,
    private val metadata: MediaMetadataCompat
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope) = service.mediaSession?.setMetadata(metadata)
}
