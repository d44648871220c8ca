/*
 * Adds manifests fetched from a streaming URL service to a playlist before playback.
 * loadManifestsForPlaylistIfRequired reads the remote config once and picks the per-type service
 * config for each video. It passes that config to loadManifestForVideoConfigIfRequired, which
 * returns the video either unchanged or as a copy holding the fetched manifests. The output keeps
 * the input's order and size. A blank asset id throws, and fetch failures propagate to the caller.
 */
package de.cyletra.vp2gen.stus

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.remoteconfig.model.StreamingUrlServiceConfigForType
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.stus.model.toManifest
import timber.log.Timber

class PlayerManifestLoadUseCase(
    private val manifestNetworkDataSource: PlayerManifestNetworkDataSource,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
) {

    /**
     * Checks run in this order: disabled config, blank id, allowlist miss. Only a video that
     * passes all three is fetched, and an empty allowlist admits every asset id.
     */
    private suspend fun loadManifestForVideoConfigIfRequired(
        videoConfig: VideoConfig,
        stusConfig: StreamingUrlServiceConfigForType
    ): VideoConfig {
        //Manifest loading is disabled
        if (!stusConfig.enabled) return videoConfig

        val stusAssetId = videoConfig.meta.id

        //In case '`videoConfig.meta`' does not contain a valid stusAssetId
        if (stusAssetId.isBlank())
            // Only reached when the service is enabled for this type, so a disabled config never
            // throws for a blank id.
            throw PlayerStusMissingContentIdException(videoConfig.type)

        //In case an allowlist was specified but does not contain the videos asset id
        if (stusConfig.allowlist.isNotEmpty() && !stusConfig.allowlist.contains(stusAssetId))
            // Example: with allowlist [a, b] and asset id c, the video comes back without new
            // manifests.
            return videoConfig

        //In case `isInTest` was enabled
        if (videoConfig.stusConfig.isInTest)
            Timber.w("`videoConfig.stusConfig.isInTest` is enabled. " +
                    "The player will fetch a manifest from a test backend. " +
                    "If this is not intended please check `videoConfig.stusConfig.isInTest`" +
                    "or get in contact with the player ")


        // Each fetched item is converted with toManifest, and the copy replaces manifests with the
        // whole converted list.
        return manifestNetworkDataSource
            .fetch(
                rrn = stusAssetId,
                baseUrl = stusConfig.baseUrl,
                streamType = videoConfig.type,
                isInTest = videoConfig.stusConfig.isInTest
            ).map { it.toManifest() }.let {
                // The breadcrumb records the asset id and how many manifests came back.
                errorReportingProvider
                    .leaveBreadcrumb("PlayerManifestLoadUseCase::loaded manifest for $stusAssetId, manifests: ${it.size}")

                videoConfig.copy(manifests = it)
            }
    }

    suspend fun loadManifestsForPlaylistIfRequired(playlist: List<VideoConfig>): List<VideoConfig> {
        // Remote config is read once for the whole playlist, so every video uses the same
        // snapshot.
        val streamingUrlServiceConfig = remoteConfigProvider
            .getRemoteConfig().streamingUrlService

        // Preallocated to the playlist size, and videos are handled one after another, each
        // suspending on its own fetch.
        return ArrayList<VideoConfig>(playlist.size).apply {
            playlist.forEach { video ->
                video.also {
                    add(
                        when (it.type) {
                            StreamType.VOD -> loadManifestForVideoConfigIfRequired(
                                videoConfig = it,
                                stusConfig = streamingUrlServiceConfig.vod
                            )

                            StreamType.LIVE_STREAM -> loadManifestForVideoConfigIfRequired(
                                videoConfig = it,
                                stusConfig = streamingUrlServiceConfig.live
                            )

                            StreamType.LIVE_EVENT -> loadManifestForVideoConfigIfRequired(
                                videoConfig = it,
                                stusConfig = streamingUrlServiceConfig.event
                            )

                            StreamType.FAST -> loadManifestForVideoConfigIfRequired(
                                videoConfig = it,
                                stusConfig = streamingUrlServiceConfig.fast
                            )

                            // All audio-like types share the audiobook service config.
                            StreamType.AUDIO,
                            StreamType.PODCAST,
                            StreamType.AUDIOBOOK,
                            StreamType.RADIO,
                            StreamType.TTS -> loadManifestForVideoConfigIfRequired(
                                videoConfig = it,
                                stusConfig = streamingUrlServiceConfig.audiobook
                            )

                            StreamType.AD_ONLY -> it // ignore streaming url service
                        }
                    )
                }
            }
        }
    }
}
