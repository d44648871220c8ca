/*
 * Detaches the playback listener and the player facade from the player, and the facade from the
 * core error provider. Removes the ad progress listener, then releases the facade and clears the
 * facade and view references.
 */
package de.cyletra.vp2gen.zenvotor

internal fun releasePlayback(controller: ZenvotorController) {
    controller.playbackListener?.let { controller.player.removeListener(it) }
    controller.playerFacade?.let { facade ->
        controller.player.removeListener(facade)
        controller.coreErrorProvider.unregisterPlayerCoreErrorListener(facade)
    }
    controller.adProgressObserver?.removeAdListener(controller.adProgressListener)
    controller.playerFacade?.release()
    controller.playerFacade = null
    controller.playerView = null
}
