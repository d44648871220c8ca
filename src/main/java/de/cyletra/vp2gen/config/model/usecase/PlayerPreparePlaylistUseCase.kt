/*
 * Turns video configurations into player playlist items on a background dispatcher.
 * preparePlaylist walks the list and puts an extra ad-only item before each livestream that has
 * linear ads, shifting the current index to match. preparePlaylistItem caps the continuous-play
 * timestamp for VOD, asks the device-specific selector for a manifest and license server (online
 * or offline, per player config), and falls back to the factory when no manifest comes back.
 */
package de.cyletra.vp2gen.config.model.usecase

import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.exception.PlayerVideoConfigException
import de.cyletra.vp2gen.util.DeviceSpecificManifestSelector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerPreparePlaylistUseCase(
    private val playerConfigProvider: PlayerConfigProvider,
    private val deviceSpecificManifestSelector: DeviceSpecificManifestSelector,
    private val selectedManifestFactory: SelectedManifestTransformed.SelectedManifestFactory,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Builds the ad-only item through the normal item path from a copy with the stream type
     * changed, leaving the caller's config untouched.
     */
    private suspend fun prepareLivestreamAds(videoConfig: VideoConfig) =
        preparePlaylistItem(videoConfig.copy(type = StreamType.AD_ONLY))

    private fun VideoConfig.setContinuousPlayParametersIfNeeded(): VideoConfig {
        // For a VOD of duration 600 with continuousPlay at Long.MAX_VALUE or 700, the copy gets
        // continuousPlay 590; values within the duration, and non-VOD configs, pass through
        // unchanged.
        return if (isVOD() && (timestamps.continuousPlay == Long.MAX_VALUE || timestamps.continuousPlay > meta.duration)) {
            this.copy(timestamps = timestamps.copy(continuousPlay = meta.duration - 10))
        } else {
            this
        }
    }

    suspend fun preparePlaylist(playlist: List<VideoConfig>, currentPlaylistIndex: Int): Pair<List<PlayerPlayListItem>, Int> =
        withContext(coroutineDispatcher) {
            val resultList = mutableListOf<PlayerPlayListItem>()
            var indexRef = currentPlaylistIndex

            playlist.forEachIndexed { index, videoConfig ->
                if (videoConfig.isLivestream && videoConfig.advertising.sortedLinearAds.isNotEmpty()) {
                    resultList.add(prepareLivestreamAds(videoConfig))

                    // Only inserted items strictly before the current position shift it: current
                    // index 3 with an ad item added for entry 1 returns 4. For the current entry
                    // itself the index is not shifted, so it points at the inserted ad item.
                    if (index < currentPlaylistIndex)
                        indexRef += 1
                }
                resultList.add(preparePlaylistItem(videoConfig))
            }

            resultList to indexRef
        }

    suspend fun preparePlaylistItem(
        config: VideoConfig
    ): PlayerPlayListItem = withContext(coroutineDispatcher) {
        val playerConfig = playerConfigProvider.getPlayerConfig()
        val videoConfig: VideoConfig = config.setContinuousPlayParametersIfNeeded()
        // HD is preferred over SD; this manifest is only checked for null here and used as the
        // factory's fallback source.
        val manifest: Manifest? = videoConfig.hdManifest ?: videoConfig.sdManifest

        var selectedLicenseServer: SelectedLicenseServer? = null
        var selectedManifest: SelectedManifest? = null
        if (manifest != null) {
            val pair = if (!playerConfig.isOffline) {
                deviceSpecificManifestSelector.selectBestVariant(videoConfig)
            } else {
                deviceSpecificManifestSelector.selectOfflineManifest(videoConfig)
            }

            // A null pair leaves both selections null; a pair with a null second keeps the license
            // server but still falls through to the factory below.
            pair?.let {
                selectedLicenseServer = pair.first
                pair.second?.let {
                    selectedManifest = pair.second
                }
            }

            if (selectedManifest == null) {
                // No variant was selected, so build the selected manifest from the source manifest
                selectedManifest = selectedManifestFactory.createSelectedManifest(manifest, videoConfig)
            }
        } else if (!videoConfig.isAdOnly) {
            // Reached only when both manifests are null and the config is not ad-only.
            throw PlayerVideoConfigException.PlayerVideoConfigMissingSourcesException(config, videoConfig)
        }

        PlayerPlayListItem(videoConfig, selectedLicenseServer, selectedManifest)
    }
}
