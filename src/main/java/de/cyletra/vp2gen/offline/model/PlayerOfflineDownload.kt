/*
 * Combines a download's manifest and progress with flags for playability, license need and cache
 * availability, plus an optional renewable license and any offline error. Only progress has a
 * default.
 */
package de.cyletra.vp2gen.offline.model

import androidx.compose.runtime.internal.StabilityInferred
import de.cyletra.player.core.model.offline.RenewableLicense
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.vp2gen.error.PlayerCoreError

@StabilityInferred(parameters = 0)
data class PlayerOfflineDownload(
    val id: String,
    val downloadManifest: Manifest,
    val progress: DownloadProgress = DownloadProgress(),
    val isPlayable: Boolean,
    val needsLicense: Boolean,
    val renewableLicense: RenewableLicense?,
    val isCacheAvailable: Boolean,
    val error: PlayerCoreError.OfflineError?,
)
