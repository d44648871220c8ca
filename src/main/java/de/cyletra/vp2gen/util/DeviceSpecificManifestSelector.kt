/*
 * Chooses, for a video config, a DRM license server for each manifest variant and then the
 * manifest to play, for online or offline use. selectBestVariant first resolves license servers
 * per variant through findDeviceSpecificLicenseServer, using the remote-config list of
 * forced-PlayReady device models. It then passes the result to the ordered chain of quality use
 * cases in selectBestManifest. selectOfflineManifest skips that chain and builds its selection
 * from the download manifest through the injected factory. No state is kept between calls beyond
 * the injected collaborators.
 */
package de.cyletra.vp2gen.util

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.vp2gen.quality.model.usecase.ManifestForceSdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestHdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestSdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestUhdSelectorUseCase

@StabilityInferred(parameters = 0)
class DeviceSpecificManifestSelector(
    private val remoteConfigProvider: PlayerRemoteConfigController,
    private val uhdUseCase: ManifestUhdSelectorUseCase,
    private val forceSdUseCase: ManifestForceSdSelectorUseCase,
    private val hdSelectorUseCase: ManifestHdSelectorUseCase,
    private val sdSelectorUseCase: ManifestSdSelectorUseCase,
    private val deviceDetection: DeviceDetection,
    private val selectedManifestFactory: SelectedManifestTransformed.SelectedManifestFactory,
) {
    /**
     * The device build model must exactly match a list entry. A listed model whose manifest offers
     * Widevine and PlayReady gets PlayReady, and a listed model without PlayReady falls back to
     * Widevine. An unlisted model whose manifest has only PlayReady still gets PlayReady. The
     * result is null only when neither type is present.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun findDeviceSpecificLicenseServer(
        manifest: Manifest,
        forcedPlayReadyDevices: List<String>,
    ): LicenseServer? {
        // Devices listed for forced PlayReady prefer it; otherwise Widevine first, PlayReady as fallback.
        return (if (forcedPlayReadyDevices.contains(deviceDetection.buildModel)) {
            getPlayReadyLicenseServer(manifest)
        } else {
            null
        })
            ?: getDefaultLicenseServer(manifest)
            ?: getPlayReadyLicenseServer(manifest)
    }

    /**
     * Takes the first Widevine entry in list order, and any later Widevine entries are ignored.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getDefaultLicenseServer(manifest: Manifest): LicenseServer? =
        manifest.licenseServers.firstOrNull { it.encryptionType == LicenseServer.EncryptionType.WIDEVINE }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getPlayReadyLicenseServer(manifest: Manifest): LicenseServer? =
        manifest.licenseServers.firstOrNull { it.encryptionType == LicenseServer.EncryptionType.PLAYREADY }

    @VisibleForTesting
    fun selectBestLicenseServer(videoConfig: VideoConfig): SelectedLicenseServer? {
        // With no remote config or no DRM section, the list is empty, so every device takes the
        // Widevine-first path.
        val forcedPlayReadyDevices =
            remoteConfigProvider.currentRemoteConfig?.drm?.forcedPlayReadyDevices ?: emptyList()
        // Each variant is resolved on its own, and a missing manifest leaves its slot null.
        val uhd = videoConfig.uhdManifest?.let { findDeviceSpecificLicenseServer(it, forcedPlayReadyDevices) }
        val hd = videoConfig.hdManifest?.let { findDeviceSpecificLicenseServer(it, forcedPlayReadyDevices) }
        val sd = videoConfig.sdManifest?.let { findDeviceSpecificLicenseServer(it, forcedPlayReadyDevices) }
        val download =
            videoConfig.downloadManifest?.let { findDeviceSpecificLicenseServer(it, forcedPlayReadyDevices) }

        val selectedSources = SelectedLicenseServer(sd, hd, uhd, download)
        // The result is kept only if the UHD, HD or SD slot resolved. A config where only the
        // download manifest resolved returns null, and selectBestVariant then picks a manifest
        // with no license server.
        return takeIf {
            (selectedSources.uhd != null && videoConfig.uhdManifest?.licenseServers?.isNotEmpty() == true) ||
                (selectedSources.hd != null && videoConfig.hdManifest?.licenseServers?.isNotEmpty() == true) ||
                (selectedSources.sd != null && videoConfig.sdManifest?.licenseServers?.isNotEmpty() == true)
        }?.let { selectedSources }
    }

    /**
     * The first use case that returns non-null wins, in the order force-SD, UHD, HD, SD, and null
     * means none of them applied.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun selectBestManifest(
        videoConfig: VideoConfig,
        selectedLicenseServer: SelectedLicenseServer?,
    ): SelectedManifest? = forceSdUseCase.shouldForceSd(videoConfig, selectedLicenseServer)
        ?: uhdUseCase.shouldSelectUhd(selectedLicenseServer, videoConfig)
        ?: hdSelectorUseCase.shouldSelectHd(videoConfig, selectedLicenseServer)
        ?: sdSelectorUseCase.shouldSelectSd(videoConfig, selectedLicenseServer)

    /**
     * A null license selection still goes through selectBestManifest, so the pair can hold a
     * manifest with no license server, or two nulls.
     */
    suspend fun selectBestVariant(
        videoConfig: VideoConfig,
    ): Pair<SelectedLicenseServer?, SelectedManifest?> =
        selectBestLicenseServer(videoConfig)?.let { selectedLicenseServer ->
            selectedLicenseServer to selectBestManifest(videoConfig, selectedLicenseServer)
        }
            ?: (null to selectBestManifest(videoConfig, null))

    /**
     * Unlike the online path, this takes the download manifest's first license server whatever its
     * encryption type. It returns null when there is no download manifest, when the factory yields
     * nothing, or when either manifest lists no servers.
     */
    suspend fun selectOfflineManifest(videoConfig: VideoConfig):
        Pair<SelectedLicenseServer?, SelectedManifest?>? =
        videoConfig.downloadManifest?.let {
            selectedManifestFactory.createSelectedManifest(
                it,
                videoConfig,
            )?.let { selectedManifest ->
                SelectedLicenseServer(download = videoConfig.downloadManifest?.licenseServers?.firstOrNull())
                    .takeIf { selectedLicenseServer ->
                        selectedLicenseServer.download != null && selectedManifest.manifest.licenseServers.isNotEmpty()
                    }?.let { selectedLicenseServer ->
                        selectedLicenseServer to selectedManifest
                    }
            }
        }
}
