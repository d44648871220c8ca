package de.cyletra.vp2gen.config.model

import de.cyletra.player.core.internal.config.PlaylistManifestTransformer
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest

public class PlayerManifestUrlParameterReplaceTransformer(
    private val urlReplaceUseCase: PlayerManifestUrlParameterReplaceUseCase,
) : PlaylistManifestTransformer {

    /**
     * selectedSourceIndex is not forwarded, so the result is the same for every source index; when
     * the use case gives null, the manifest is kept as it was.
     */
    override suspend fun transformManifest(manifest: Manifest, selectedSourceIndex: Int, videoConfig: VideoConfig): Manifest {
        return urlReplaceUseCase.replaceLiveStreamUrlParameter(
            manifest = manifest,
            videoConfig = videoConfig,
        ) ?: manifest
    }
}
