/*
 * Decides whether remote configuration forces this device onto the SD manifest. It returns a
 * selected SD manifest when forcing applies and the manifest is playable, and null otherwise. A
 * device-model match wins before the manufacturer list is consulted.
 */
package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.core.model.videoconfig.VideoConfig

class ManifestForceSdSelectorUseCase(
    private val remoteConfigProvider: PlayerRemoteConfigController,
    private val deviceDetection: DeviceDetection,
    private val selectedManifestFactory: SelectedManifestTransformed.SelectedManifestFactory,
) {

    suspend fun shouldForceSd(videoConfig: VideoConfig, selectedLicenseServer: SelectedLicenseServer?): SelectedManifest? {
        // A missing remote config or streaming section gives empty lists, which never force SD.
        val remoteConfigSdOnlyManufacturers = remoteConfigProvider.currentRemoteConfig?.streaming?.sdOnlyManufacturers ?: listOf()
        val remoteConfigSdOnlyDevices = remoteConfigProvider.currentRemoteConfig?.streaming?.sdOnlyDevices ?: listOf()

        val sdManifest = videoConfig.sdManifest
        // Without an SD manifest there is nothing to force, so the device lists are not checked.
        if (sdManifest == null ) {
            return null
        }

        val buildModel = deviceDetection.buildModel
        val deviceManufacturer = deviceDetection.manufacturer

        // Model names compare case-insensitively, so a configured "ABC-1" matches a device
        // reporting "abc-1".
        val isDeviceModelForcedSd = remoteConfigSdOnlyDevices.any { it.equals(buildModel, ignoreCase = true) }

        val shouldForceSd = if (isDeviceModelForcedSd) {
            true
        } else if (remoteConfigSdOnlyManufacturers.isEmpty()) {
            false
        } else {
            remoteConfigSdOnlyManufacturers.any { it.equals(deviceManufacturer, ignoreCase = true) }
        }

        // These are the same playability rules as the plain SD selector. Empty sources reject the
        // manifest. A manifest that lists license servers needs a selected SD license server. One
        // with no license servers passes even when selectedLicenseServer is null.
        return if (shouldForceSd) { //check if SD is valid option
            if (sdManifest.sources.isEmpty()) {
                null
            } else if (selectedLicenseServer?.sd == null && sdManifest.licenseServers.isNotEmpty()) {
                null
            }  else {
                selectedManifestFactory.createSelectedManifest(sdManifest, videoConfig)
            }
        } else {
            null
        }
    }
}
