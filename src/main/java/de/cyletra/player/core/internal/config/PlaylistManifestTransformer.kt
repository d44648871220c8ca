/*
 * Contract for a suspending step that turns a manifest into a new one, given the selected source
 * index and the video config.
 */
package de.cyletra.player.core.internal.config

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest

interface PlaylistManifestTransformer {
    suspend fun transformManifest(
        manifest: Manifest,
        selectedSourceIndex: Int,
        videoConfig: VideoConfig,
    ): Manifest
}
