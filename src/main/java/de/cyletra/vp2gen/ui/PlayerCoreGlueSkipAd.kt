/*
 * Forwards an ad-skip request to the given player; exceptions propagate unchanged.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer

internal suspend fun PlayerCoreGlue.skipAd(player: CBCVideoPlayer) {
    player.requestSkipAd()
}
