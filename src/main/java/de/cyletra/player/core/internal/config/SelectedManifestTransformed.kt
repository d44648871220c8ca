/*
 * Keeps the untransformed manifest next to the selected manifest that a chain of transformers
 * produced, so the selection can be rebuilt later from its original. The nested factory passes the
 * manifest through each transformer in list order, and each one receives the previous result. A
 * transformer that throws anything other than cancellation is reported and skipped. Recreation
 * unwraps the original manifest and keeps the selected index, so a transformed selection is
 * transformed again from its input, not from its own output.
 */
package de.cyletra.player.core.internal.config

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.exception.PlayerManifestTransformationException
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import java.util.concurrent.CancellationException

class SelectedManifestTransformed private constructor(
    val originalManifest: Manifest,
    manifest: Manifest,
    selectedSourceIndex: Int,
) : SelectedManifest(manifest, selectedSourceIndex) {

    /**
     * originalManifest is added to the base comparison, so two selections with equal transformed
     * manifests but different originals are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedManifestTransformed) return false
        if (!super.equals(other)) return false

        if (originalManifest != other.originalManifest) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + originalManifest.hashCode()
        return result
    }

    class SelectedManifestFactory(
        private val playlistManifestTransformers: List<PlaylistManifestTransformer>,
        private val errorReportingProvider: PlayerErrorReportingProvider,
    ) {
        suspend fun createSelectedManifest(
            manifest: Manifest,
            videoConfig: VideoConfig,
            selectedSourceIndex: Int = manifest.selectMainSourceIndex(),
        ): SelectedManifest {
            val transformedManifest = playlistManifestTransformers.fold(manifest) { acc, playlistManifestTransformer ->
                try {
                    playlistManifestTransformer.transformManifest(acc, selectedSourceIndex, videoConfig)
                } catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation propagates
                    throw e
                } catch (e: Throwable) {
                    val error = PlayerManifestTransformationException(
                        "Transforming manifest of ${videoConfig.meta.id} failed.",
                        e,
                    )
                    errorReportingProvider.report(error)
                    // Returning acc turns the failed step into a no-op; for example, with
                    // transformers A, B and C where B throws, the result is C applied to A's
                    // output.
                    acc
                }
            }
            // The result is always this subtype, even with an empty transformer list, so
            // recreateSelectedManifest can later recover originalManifest.
            return SelectedManifestTransformed(manifest, transformedManifest, selectedSourceIndex)
        }

        suspend fun recreateSelectedManifest(
            selectedManifest: SelectedManifest,
            videoConfig: VideoConfig,
        ): SelectedManifest =
            createSelectedManifest(
                manifest = if (selectedManifest is SelectedManifestTransformed) {
                    selectedManifest.originalManifest
                } else {
                    selectedManifest.manifest
                },
                videoConfig = videoConfig,
                selectedSourceIndex = selectedManifest.selectedSourceIndex,
            )
    }
}
