/*
 * Decides whether the DRM license behind an offline download can be renewed. It looks the download
 * up by id, then checks the manifest's license servers, or failing that a stored license matching
 * the first source URL. The current-content entry point gets the id from the current playlist
 * item's video config and delegates to isRenewableLicense.
 */
package de.cyletra.vp2gen.offline.model.usecase

import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider

class PlayerIsRenewableOfflineLicenseUseCase(
    private val offlineLicenseProvider: PlayerOfflineLicenseProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val downloadsFlowProvider: DownloadsFlowProvider
) {

    /**
     * Returns true if the current content is a renewable DRM license.
     * False is returned if it is not renewable.
     */
    suspend fun isCurrentContentRenewableLicense(): Boolean {
        return videoConfigProvider.getCurrentPlaylistItem()
            ?.videoConfig
            ?.meta
            ?.id
            ?.let { isRenewableLicense(it) }
            ?: false
    }

    /**
     * Returns null when no download exists for the id, so unknown ids stay distinct from
     * non-renewable ones; the current-content wrapper folds null into false.
     */
    suspend fun isRenewableLicense(id: String): Boolean? {
        val download = downloadsFlowProvider.getDownload(id)
            ?: return null
        if (download.isProgressiveContent()) {
            return false
        }
        val manifest = download.downloadManifest
        if (manifest.licenseServers.isNotEmpty()) {
            return true
        }
        val url = manifest.sources.firstOrNull()?.url
            ?: return false
        val currentLicense = offlineLicenseProvider.getLicenses().firstOrNull { it.url == url }
            ?: return false
        // A stored license whose URL matches counts as renewable only when it records an origin
        // server.
        return currentLicense.originServer != null
    }
}
