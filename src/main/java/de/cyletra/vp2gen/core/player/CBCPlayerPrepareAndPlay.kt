/*
 * Prepares the forwarding player, then starts playback once ready only if autoplay is configured.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.model.meta.PlayerConfig

internal fun CBCPlayerBase.prepareAndPlay(config: PlayerConfig) {
    cbcForwardingPlayer.prepare()
    cbcForwardingPlayer.playWhenReady = config.isAutoplay
}
