/*
 * Wraps a manifest that has been passed through a chain of playlist transformers, and keeps the
 * untransformed manifest so the chain can be rerun. The factory feeds each transformer's output
 * into the next one. A transformer that throws is reported and skipped, and the previous result is
 * kept. Recreating starts from the untransformed manifest where one is kept, and reuses the
 * existing source index, so transformations don't stack. Equality and hashing add the original
 * manifest to the parent's comparison.
 */
package de.cyletra.vp2gen.config.model

import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.exception.PlayerManifestTransformationException
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.Manifest
import java.util.concurrent.CancellationException

/**
 * Private, so instances come only from the nested factory.
 */
class SelectedManifestTransformed private constructor(
    val originalManifest: Manifest,
    manifest: Manifest,
    selectedSourceIndex: Int = manifest.selectMainSourceIndex(),
) : SelectedManifest(manifest, selectedSourceIndex) {

    class SelectedManifestFactory(
        private val playlistManifestTransformers: List<PlaylistManifestTransformer>,
        private val errorReportingProvider: PlayerErrorReportingProvider,
    ) {
        suspend fun createSelectedManifest(
            manifest: Manifest,
            videoConfig: VideoConfig,
            selectedSourceIndex: Int = manifest.selectMainSourceIndex(),
        ): SelectedManifest {
            var transformedManifest = manifest
            playlistManifestTransformers.forEach {
                try {
                    transformedManifest = it.transformManifest(
                        manifest = transformedManifest,
                        sourceIndex = selectedSourceIndex,
                        videoConfig = videoConfig,
                    )
                } catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation stops the chain instead of being
                    // reported as a transformation failure.
                    throw e
                } catch (e: Throwable) {
                    errorReportingProvider.report(
                        PlayerManifestTransformationException(
                            message = "Transforming manifest of ${videoConfig.meta.id} failed.",
                            cause = e,
                        ),
                    )
                }
            }

            // The input manifest is passed unchanged so that recreateSelectedManifest can rerun
            // the chain from it. With no transformers, both manifests are the same object.
            return SelectedManifestTransformed(manifest, transformedManifest, selectedSourceIndex)
        }

        suspend fun recreateSelectedManifest(
            selectedManifest: SelectedManifest,
            videoConfig: VideoConfig,
        ): SelectedManifest {
            // A plain SelectedManifest is treated as untransformed, so its own manifest becomes
            // the start of the chain.
            val originalManifest = if (selectedManifest is SelectedManifestTransformed) {
                selectedManifest.originalManifest
            } else {
                selectedManifest.manifest
            }

            return createSelectedManifest(
                manifest = originalManifest,
                videoConfig = videoConfig,
                selectedSourceIndex = selectedManifest.selectedSourceIndex,
            )
        }
    }

    override fun hashCode(): Int = super.hashCode() * 31 + originalManifest.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedManifestTransformed) return false
        if (!super.equals(other)) return false

        if (originalManifest != other.originalManifest) return false

        return true
    }
}
