/*
 * Replaces the selected source of a playlist manifest with the source returned by the controller's
 * session creation, when that source is marked isVelnodex; all other sources pass through
 * untouched. The remote config's enable list, matched against the video config type name, gates
 * the whole step, and the controller is reset once per gated call.
 */
package de.cyletra.vp2gen.velnodex

import de.cyletra.player.core.internal.config.PlaylistManifestTransformer
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest

class PlayerVelnodexSessionManifestTransformer(
    private val velnodexController: PlayerVelnodexController,
    private val remoteConfigProvider: PlayerRemoteConfigProvider
) : PlaylistManifestTransformer {

    override suspend fun transformManifest(
        manifest: Manifest,
        selectedSourceIndex: Int,
        videoConfig: VideoConfig
    ): Manifest {
        val velnodexFirstConfig = remoteConfigProvider.getRemoteConfig().ssai.velnoDex
        // When the type name is absent from the enable list, the manifest comes back unchanged and
        // the controller is not reset.
        if (!velnodexFirstConfig.enable.contains(videoConfig.type.name)) return manifest

        // Reset runs before mapping, even when no selected source turns out to be Velnodex.
        velnodexController.reset()

        val newSources = manifest.sources.mapIndexed { index, source ->
            if (index == selectedSourceIndex && source.isVelnodex) {
                // This is the same element as source, because index equals selectedSourceIndex
                // here.
                val velnodexSource = manifest.sources[selectedSourceIndex]
                velnodexController.createVelnodexSession(velnodexSource)
            } else {
                source
            }
        }
        // copy keeps every other manifest field and swaps only the source list.
        return manifest.copy(sources = newSources)
    }
}
