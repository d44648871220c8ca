/*
 * Pairs a video configuration with an optional chosen manifest and optional per-quality license
 * servers. It resolves the license server that matches the manifest's streaming quality. Both
 * resolving getters return null when no manifest is selected, when no servers are set, or for
 * UNKNOWN quality.
 */
package de.cyletra.player.core.model.config

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.player.core.model.videoconfig.source.StreamingQuality
import java.util.UUID

data class PlayerPlayListItem(
    val videoConfig: VideoConfig,
    val selectedLicenseServer: SelectedLicenseServer?,
    val selectedManifest: SelectedManifest?,
    val id: String = UUID.randomUUID().toString(),
) {
    val currentLicenseServer: LicenseServer?
        get() {
            val selected = selectedManifest ?: return null

            // An HD manifest with hd set yields that server, while UNKNOWN yields null even when
            // servers exist; selectedManifestLicenseServer below gives the same results.
            return when (selected.type.quality) {
                StreamingQuality.DOWNLOAD -> selectedLicenseServer?.download
                StreamingQuality.HD -> selectedLicenseServer?.hd
                StreamingQuality.UHD -> selectedLicenseServer?.uhd
                StreamingQuality.SD -> selectedLicenseServer?.sd
                StreamingQuality.UNKNOWN -> null
            }
        }

    val selectedManifestLicenseServer: LicenseServer?
        get() {
            val selected = selectedManifest ?: return null

            val licenseServer = selectedLicenseServer ?: return null

            return when (selected.type.quality) {
                StreamingQuality.DOWNLOAD -> licenseServer.download
                StreamingQuality.HD -> licenseServer.hd
                StreamingQuality.UHD -> licenseServer.uhd
                StreamingQuality.SD -> licenseServer.sd
                StreamingQuality.UNKNOWN -> null
            }
        }
}
