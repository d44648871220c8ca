/*
 * Returns a selected UHD manifest when the video config offers a playable one, otherwise null.
 */
package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.videoconfig.VideoConfig

class ManifestUhdSelectorUseCase(
    private val selectedManifestFactory: SelectedManifestTransformed.SelectedManifestFactory,
) {

    /**
     * Unlike the SD and HD selectors, this takes the license server first and the video config
     * second.
     */
    suspend fun shouldSelectUhd(selectedLicenseServer: SelectedLicenseServer?, videoConfig: VideoConfig): SelectedManifest? {
        val uhdManifest = videoConfig.uhdManifest ?:
            return null

        return if (uhdManifest.sources.isEmpty()) {
            null
        } else if (selectedLicenseServer?.uhd == null && uhdManifest.licenseServers.isNotEmpty()) {
            null
        } else {
            selectedManifestFactory.createSelectedManifest(uhdManifest, videoConfig)
        }
    }
}
