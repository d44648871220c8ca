/*
 * Starts tick handling for a player; any exception reaches the caller uncaught.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer

internal suspend fun PlayerCoreGlue.startTickHandlerFor(player: CBCVideoPlayer) {
    startTickHandler(player)
}
