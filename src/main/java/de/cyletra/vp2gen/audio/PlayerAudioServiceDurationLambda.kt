/*
 * Reads the duration from the forwarding player of the service's player, or null if either of them
 * is null.
 */
package de.cyletra.vp2gen.audio

import kotlinx.coroutines.CoroutineScope

class PlayerAudioServiceDurationLambda(private val service: PlayerAudioService) : suspend (CoroutineScope) -> Long? {
    override suspend fun invoke(scope: CoroutineScope) = service.player?.forwardingPlayer?.duration
}
