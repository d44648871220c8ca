/*
 * Renews offline licenses, either for the current playlist item or for a stored download, with all
 * work on the IO dispatcher. Both paths find a manifest URL and a license server address, then
 * pass them with a content id to fetchAndStoreLicense. Only the current-item path fires
 * OnLicenseRenewed afterwards. Missing inputs end in exceptions rather than a silent skip.
 */
package de.cyletra.vp2gen.offline.model.usecase

import de.cyletra.vp2gen.OnLicenseRenewed
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.PlayerOfflineDownload
import de.cyletra.vp2gen.offline.model.PlayerOfflineException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class PlayerRenewOfflineLicenseUseCase(
  private val videoConfigProvider: PlayerVideoConfigProvider,
  private val eventManager: PluginEventManager,
  private val offlineLicenseProvider: PlayerOfflineLicenseProvider,
  private val offlineLicenseUseCase: PlayerOfflineLicenseUseCase,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
  private suspend fun checkPrerequirementsAndRenewLicense(
    contentUrl: String?,
    contentId: String,
    licenseServerUrl: String?,
  ) = withContext(ioDispatcher) {
    // A renewal runs only when both URLs are non-null; otherwise logInvalidArguments throws.
    when {
      licenseServerUrl != null && contentUrl != null -> {
        offlineLicenseUseCase.fetchAndStoreLicense(contentId, licenseServerUrl, contentUrl)
      }

      else -> logInvalidArguments(licenseServerUrl, contentUrl)
    }
  }

  /**
   * Despite its name this always throws, never just logs. The message names each missing part,
   * e.g. both null gives "...renew license server is null manifestUrl is null ".
   */
  private fun logInvalidArguments(server: String?, contentUrl: String?) {
    var exceptionDescription = "PlayerRenewOfflineLicenseUseCase can not renew license "
    if (server == null) {
      exceptionDescription += "server is null "
    }

    if (contentUrl == null) {
      exceptionDescription = "${exceptionDescription}manifestUrl is null "
    }
    throw PlayerOfflineException.PlayerLicenseRenewFailedException(exceptionDescription)
  }

  /**
   * Checks run in order: playlist item, manifest, license server. The first missing one throws,
   * and no fetch is attempted.
   */
  suspend fun renewCurrentOfflineContentLicense(): Job = withContext(ioDispatcher) {
    val playlistItem = videoConfigProvider.getCurrentPlaylistItem()
      ?: throw IllegalStateException("Missing current playlist item.")

    val manifestUrl = playlistItem.selectedManifest?.url
      ?: throw PlayerOfflineException.PlayerRenewCurrentLicenseMissingManifestException()

    val licenseServerUrl = playlistItem.selectedLicenseServer?.download?.address
      ?: throw PlayerOfflineException.PlayerMissingLicenseServerException()

    offlineLicenseUseCase.fetchAndStoreLicense(
      contentId = playlistItem.videoConfig.meta.id,
      licenseServerUrl = licenseServerUrl,
      contentUrl = manifestUrl,
    )

    // Reached only if fetchAndStoreLicense returns without throwing.
    eventManager.fireEvent(OnLicenseRenewed)
  }

  suspend fun renewOfflineLicense(
    download: PlayerOfflineDownload,
  ) = withContext(ioDispatcher) {
    // Only the first manifest source is used. An empty list gives null here, which makes the later
    // check throw, and getLicense may receive that null.
    val manifestUrl = download.downloadManifest.sources.firstOrNull()?.url
    // Prefer the stored license's origin, then the provider's license, then the manifest's first server.
    val licenseServerUrl =
      download.renewableLicense?.originServer
        ?: offlineLicenseProvider.getLicense(manifestUrl)?.originServer
        ?: download.downloadManifest.licenseServers.firstOrNull()?.address

    // Uses download.id as the content id, while the current-item path uses videoConfig.meta.id.
    checkPrerequirementsAndRenewLicense(manifestUrl, download.id, licenseServerUrl)
  }
}
