/*
 * Returns a selected SD manifest when the video config offers a playable one, otherwise null.
 */
package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.videoconfig.VideoConfig

class ManifestSdSelectorUseCase(
    private val selectedManifestFactory: SelectedManifestTransformed.SelectedManifestFactory,
)   {

    suspend fun shouldSelectSd(videoConfig: VideoConfig, selectedLicenseServer: SelectedLicenseServer?): SelectedManifest? {
        val sdManifest = videoConfig.sdManifest
        return if (sdManifest == null) {
            null
        } else if(sdManifest.sources.isEmpty()) {
            null
        } else if (selectedLicenseServer?.sd == null && sdManifest.licenseServers.isNotEmpty()) {
            null
        } else {
            selectedManifestFactory.createSelectedManifest(sdManifest, videoConfig)
        }
    }
}
