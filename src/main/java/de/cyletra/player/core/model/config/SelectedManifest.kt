/*
 * Points at one source inside a manifest, checks that index at construction, and passes the type
 * flags and URL through from the manifest and the chosen source. Equality uses only the manifest
 * and the index, so instances of different subclasses holding the same pair are equal.
 */
package de.cyletra.player.core.model.config

import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source

abstract class SelectedManifest(
    val manifest: Manifest,
    val selectedSourceIndex: Int = manifest.selectMainSourceIndex(),
) {
    init {
        // Valid indexes run from 0 to sources.size minus 1; index 2 with two sources throws, and
        // an empty sources list rejects every index.
        if (selectedSourceIndex >= manifest.sources.size || selectedSourceIndex < 0) {
            throw IndexOutOfBoundsException(
                "selectedSourceIndex: $selectedSourceIndex passed " +
                    "in SelectedManifest constructor is " +
                    "out of bounds of manifest sources size: ${manifest.sources.size}",
            )
        }
    }

    val selectedSource: Source
        get() = manifest.sources[selectedSourceIndex]

    val type: ManifestType
        get() = manifest.type

    val url: String
        get() = selectedSource.url

    val isHd: Boolean
        get() = type.isHd

    val isSd: Boolean
        get() = type.isSd

    val isUhd: Boolean
        get() = type.isUhd

    val isDownload: Boolean
        get() = type.isDownload

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedManifest) return false
        if (manifest != other.manifest) return false
        return selectedSourceIndex == other.selectedSourceIndex
    }

    /**
     * Combines the manifest hash with the index, consistent with equals.
     */
    override fun hashCode(): Int = manifest.hashCode() * 31 + selectedSourceIndex
}
