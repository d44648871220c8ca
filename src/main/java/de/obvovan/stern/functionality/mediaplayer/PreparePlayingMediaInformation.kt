/*
 * Passes the current media's content id, the first video config and a square image request to the
 * media session callback.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.obvovan.stern.ui.common.components.image.toRequest
import de.obvovan.stern.ui.entities.ImageAspectRatio

/**
 * Requires a non-empty videoConfigs list, as first() throws otherwise; missing media gives a null
 * id and image.
 */
internal suspend fun FoundationPlayer.preparePlayingMediaInformation(videoConfigs: List<VideoConfig>) {
    mediaSessionCallback.prepareMediaInformation(
        contentId = playerState.value?.media?.contentId,
        videoConfig = videoConfigs.first(),
        imageUrl = (playerState.value?.media?.image?.imageReference)?.toRequest(ImageAspectRatio.AspectRatio.Ratio1X1),
    )
}
