/*
 * Describes one offline download by id, manifest, progress and any offline error. The license
 * server address and download URL are read from the first entry of the manifest's license server
 * and source lists, and are null when a list is empty.
 */
package de.cyletra.vp2gen.offline.model

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.exoplayer2.C
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.extension.toContentType

@StabilityInferred(parameters = 0)
data class OfflineDownload(
    val id: String,
    val downloadManifest: Manifest,
    val progress: DownloadProgress = DownloadProgress(),
    val error: PlayerCoreError.OfflineError? = null,
    @Deprecated(
        message = "FOUN-3265 Remove Migration two month after Release, when no more migrated downloads are present.",
    )
    val isMigrated: Boolean = false,
) {
    val licenseServerUrl get() = downloadManifest.licenseServers.firstOrNull()?.address

    val downloadUrl get() = downloadManifest.sources.firstOrNull()?.url

    /**
     * True only when the first source URL parses to CONTENT_TYPE_OTHER. A missing source or URL
     * gives false instead of null.
     */
    fun isProgressiveContent(): Boolean {
        // CONTENT_TYPE_OTHER marks non-adaptive (progressive) media
        return downloadManifest.sources.firstOrNull()?.url?.let { url ->
            Uri.parse(url)?.toContentType() == C.CONTENT_TYPE_OTHER
        } == true
    }
}
