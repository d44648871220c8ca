/*
 * Prepares a playlist for playout in a fixed order. Manifests are loaded where needed, and the
 * resulting configs are stored as the playlist with its start index. The SD switch decides the
 * return value, and then the player config and the stored playlist are validated, including live
 * tracking.
 */
package de.cyletra.vp2gen.core.player.usecase

import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.stus.PlayerManifestLoadUseCase
import de.cyletra.vp2gen.ui.PlayerBuildValidator

/**
 * Loads the manifests of the playlist, hands it to the video config provider,
 * switches to SD if required and validates the resulting player configuration.
 */
class PlayerPlayoutPreparePlaylistUseCase(
    private val manifestLoadUseCase: PlayerManifestLoadUseCase,
    private val switchToSdUseCase: PlayerSwitchToSdUseCase,
    private val videoConfigController: PlayerVideoConfigProvider,
    private val playerConfigProvider: PlayerConfigProvider,
    private val playerBuildValidator: PlayerBuildValidator,
) {
    suspend operator fun invoke(
        playlist: List<VideoConfig>,
        playlistItemIndex: Int = 0,
        enableLiveTracking:Boolean =false,
        session: PlayerSession? = null,
    ) : Boolean {
        val videoConfigs = manifestLoadUseCase.loadManifestsForPlaylistIfRequired(playlist)
        // This must run before validation, which reads the playlist back from the controller
        // instead of using videoConfigs.
        videoConfigController.setPlaylist(videoConfigs, playlistItemIndex)
        // The switch result is returned unchanged, and validation runs only after the switch has
        // finished.
        return switchToSdUseCase(videoConfigs).also {
            playerBuildValidator.validatePlayerConfigAndPlaylist(
                playerConfigProvider.getPlayerConfig(),
                videoConfigController.getPlaylist()
            ).validateLiveTracking(enableLiveTracking,session)
        }
    }
}
