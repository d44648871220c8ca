/*
 * Returns a selected HD manifest when the video config offers a playable one, otherwise null.
 */
package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.videoconfig.VideoConfig

class ManifestHdSelectorUseCase(
    private val selectedManifestFactory: SelectedManifestTransformed.SelectedManifestFactory,
)  {

    suspend fun shouldSelectHd(videoConfig: VideoConfig, selectedLicenseServer: SelectedLicenseServer?): SelectedManifest? {
        val hdManifest = videoConfig.hdManifest
        return if (hdManifest == null) {
            null
        } else if(hdManifest.sources.isEmpty()) {
            null
        } else if (selectedLicenseServer?.hd == null && hdManifest.licenseServers.isNotEmpty()) {
            null
        } else {
            selectedManifestFactory.createSelectedManifest(hdManifest, videoConfig)
        }
    }
}
