/*
 * Supplies ExoPlayer with a DRM session manager for each media item, working from the content tag
 * attached to that item. When the selected manifest lists no license servers it returns
 * DRM_UNSUPPORTED. Otherwise it first tries to reuse a cached offline session manager, and builds
 * a new one only when reuse yields null. A new manager uses an HTTP license callback, a media DRM
 * provider chosen by the offline flag, and an optional load-error policy. The only shared mutable
 * state is a single cached entry, keyed by player id and offline key set id, which online requests
 * clear.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.exception.PlayerConfigException
import de.cyletra.player.core.model.exception.PlayerException
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.vp2gen.core.drm.CBCMediaDrmProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider

import java.util.UUID

import timber.log.Timber

class PlayerDrmSessionManagerController(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val playerMediaSourceFactoryProvider: PlayerMediaSourceFactoryController,
    private val offlineLicenseProvider: PlayerOfflineLicenseProvider,
    private val loadErrorHandlingPolicy: PlayerLoadErrorHandlingPolicy,
) : DrmSessionManagerProvider {

    /**
     * Resolved from Koin on first access, so PlayerProvider must be registered before any DRM
     * lookup reads the current player id.
     */
    private val playerProvider: PlayerProvider by lazy { PlayerCoreKoinContext.koin.get<PlayerProvider>() }

    /**
     * Holds at most one entry. It is set only for offline playback when both a key set id and a
     * player id are known, and cleared on any online request or mismatch.
     */
    private var cachedSessionManager: DRMSessionManagerCached? = null

    class DRMSessionManagerCached(
        val playerId: String,
        val keySetId: ByteArray,
        val drmSessionManager: DrmSessionManager
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is DRMSessionManagerCached) return false

            if (playerId != other.playerId) return false
            // reference comparison of the key set id array
            if (keySetId != other.keySetId) return false
            if (drmSessionManager != other.drmSessionManager) return false

            return true
        }

        override fun hashCode(): Int {
            var result = playerId.hashCode()
            // contentHashCode hashes the bytes, and equals demands the same array reference, so
            // equal instances always yield equal hashes.
            result = 31 * result + keySetId.contentHashCode()
            result = 31 * result + drmSessionManager.hashCode()
            return result
        }

        override fun toString(): String {
            return "DRMSessionManagerCached(playerId=$playerId, keySetId=${keySetId.contentToString()}, drmSessionManager=$drmSessionManager)"
        }

    }

    /**
     * Null when no player exists or it is not a CBCForwardingPlayer; a null id stops a new manager
     * from being cached.
     */
    private val currentPlayerId: String?
        get() = (this.playerProvider.playerOrNull as? CBCForwardingPlayer)?.playerId

    /**
     * Builds a callback that sends license requests to the server address through the shared HTTP
     * data source factory; it returns null only for a null server.
     */
    private fun getDrmCallback(licenseServer: LicenseServer?): MediaDrmCallback? {
        Timber.d("HttpMediaDrmCallback::getDrmCallback")

        licenseServer?.let { nonNullLicenseServer ->
            return HttpMediaDrmCallback(
                nonNullLicenseServer.address,
                playerMediaSourceFactoryProvider.getHttpDataSourceFactory()
            )
        }

        return null
    }

    /**
     * Returns a reusable manager, or null to tell the caller to build a fresh one. For example,
     * offline with cached key set [1,2], stored key set [1,2] and the same player id returns the
     * cached manager; a stored key set of [1,3] clears the cache and returns null.
     */
    private fun handleSessionReuse(
        selectedLicenseServer: LicenseServer,
        selectedManifest: SelectedManifest,
        isOffline: Boolean,
        forcedL3Devices: List<String>,
        isEnableManifestLoadErrorHandling: Boolean
    ): DrmSessionManager? {
        if (isOffline) {
            val cached = this.cachedSessionManager
            // Blocks the calling thread while the stored license is looked up by manifest URL.
            val keySetId = this.offlineLicenseProvider.getLicenseBlocking(selectedManifest.url)?.keySetId
            if (cached == null) {
                // No stored license yields null here; the caller then builds a manager, which
                // reports the missing license.
                return if (keySetId == null) {
                    null
                } else {
                    getDrmSessionManager(
                        selectedLicenseServer,
                        selectedManifest,
                        isOffline,
                        forcedL3Devices,
                        isEnableManifestLoadErrorHandling
                    ).also {
                        // The new manager is returned even when no player id is available; in that
                        // case the cache is simply left null.
                        this.cachedSessionManager = this.currentPlayerId?.let { playerId ->
                            DRMSessionManagerCached(
                                playerId,
                                keySetId,
                                it
                            )
                        }
                    }
                }
            } else {
                // contentEquals compares bytes, and a null stored key set never matches, so a
                // deleted license also drops the cache.
                if (!cached.keySetId.contentEquals(keySetId)) {
                    this.cachedSessionManager = null
                    return null
                }

                // A manager cached for another player instance is not handed to the current one.
                if (cached.playerId != this.currentPlayerId) {
                    this.cachedSessionManager = null
                    return null
                }

                return cached.drmSessionManager
            }
        } else {
            // Online playback never reuses, and clearing here stops an older offline entry from
            // surviving into a later offline request.
            this.cachedSessionManager = null
            return null
        }
    }

    /**
     * MODE_PLAYBACK with the stored key set id makes the manager use the downloaded license.
     * Without one, the error is reported and the manager keeps its default mode.
     */
    private fun setOfflineSessionManagerParameters(
        sessionManager: DefaultDrmSessionManager,
        selectedManifest: SelectedManifest,
    ) {
        this.offlineLicenseProvider.getLicenseBlocking(selectedManifest.url)?.keySetId?.let {
            sessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it)
        } ?: run {
            this.errorReportingProvider.report(
                PlayerException("OFFLINE_LICENSE_MISSING")
            )
        }
    }

    /**
     * Offline uses the framework default provider; online uses CBCMediaDrmProvider with the forced
     * L3 device list turned into a set, which drops duplicates. Keep-alive is disabled, and clear
     * video and audio tracks also go through DRM sessions.
     */
    @Throws(UnsupportedDrmException::class)
    internal fun buildDrmSessionManager(
        uuid: UUID,
        drmCallback: MediaDrmCallback,
        selectedManifest: SelectedManifest,
        isOffline: Boolean,
        forcedL3Devices: List<String>,
        isEnableManifestLoadErrorHandling: Boolean
    ): DefaultDrmSessionManager {
        Timber.d("setting up DrmSessionManager")
        val exoMeadiaDrmProvider = when {
            isOffline -> {
                FrameworkMediaDrm.DEFAULT_PROVIDER
            }

            else -> {
                CBCMediaDrmProvider(forcedL3Devices.toSet())
            }
        }

        val drmSessionManagerBuilder: DefaultDrmSessionManager.Builder =
            DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, exoMeadiaDrmProvider)
                .setSessionKeepaliveMs(C.TIME_UNSET)
                .setUseDrmSessionsForClearContent(
                    C.TRACK_TYPE_VIDEO,
                    C.TRACK_TYPE_AUDIO
                )

        // Without the flag the builder keeps its own default load-error policy.
        if (isEnableManifestLoadErrorHandling) {
            drmSessionManagerBuilder.setLoadErrorHandlingPolicy(this.loadErrorHandlingPolicy)
        }

        // The offline mode is applied immediately after build, before the player can acquire any
        // session from this manager.
        return drmSessionManagerBuilder.build(drmCallback).apply {
            if (isOffline) {
                this@PlayerDrmSessionManagerController.setOfflineSessionManagerParameters(
                    this,
                    selectedManifest
                )
            }
        }
    }

    /**
     * Resolves the manifest and license server from the media item's tag, then prefers reuse over
     * a fresh build. The remote metrics flag also decides whether the custom load-error policy is
     * installed.
     */
    override fun get(mediaItem: MediaItem): DrmSessionManager {
        val contentMediaTag: ContentMediaTag = mediaItem.contentMediaTag()
        val remoteConfig = contentMediaTag.remoteConfig
        val isOffline = contentMediaTag.playerConfig.isOffline
        val isMetricsEnable = remoteConfig.metrics.loadErrorHandlingPolicy.enable
        // A tag without a selected manifest is treated as an initialisation error rather than as
        // clear content.
        val selectedManifest =
            contentMediaTag.playlistItem.selectedManifest
                ?: throw PlayerConfigException.PlayerConfigInitialisationException

        if (selectedManifest.manifest.licenseServers.isEmpty()) {
            // return early here, player could play non-drm streams
            return DrmSessionManager.DRM_UNSUPPORTED
        }

        // License servers exist but none was selected, so playback cannot be configured.
        val selectedManifestLicenseServer =
            contentMediaTag.playlistItem.selectedManifestLicenseServer
                ?: throw PlayerConfigException.PlayerConfigMissingLicenseServerException

        return this.handleSessionReuse(
            selectedManifestLicenseServer,
            selectedManifest,
            isOffline,
            remoteConfig.drm.forcedL3Devices,
            isMetricsEnable
        ) ?: this.getDrmSessionManager(
            selectedManifestLicenseServer,
            selectedManifest,
            isOffline,
            remoteConfig.drm.forcedL3Devices,
            isMetricsEnable
        )
    }

    /**
     * Builds a manager that is never cached; the DRM scheme UUID comes from the license server's
     * encryption type, and NONE is rejected because it has no scheme.
     */
    fun getDrmSessionManager(
        licenseServer: LicenseServer,
        selectedManifest: SelectedManifest,
        isOffline: Boolean,
        forcedL3Devices: List<String>,
        isEnableManifestLoadErrorHandling: Boolean
    ): DrmSessionManager {
        if (licenseServer.encryptionType == LicenseServer.EncryptionType.NONE) {
            throw PlayerConfigException.PlayerConfigMissingLicenseServerEncryptionTypeException
        }

        // Leaves a breadcrumb and falls back to DRM_UNSUPPORTED instead of throwing when no
        // callback can be made.
        val drmCallback =
            this.getDrmCallback(licenseServer) ?: kotlin.run {
                this.errorReportingProvider.leaveBreadcrumb("DrmCallback could not be initialized")
                return DrmSessionManager.DRM_UNSUPPORTED
            }

        return buildDrmSessionManager(
            licenseServer.encryptionType.toUUID(),
            drmCallback,
            selectedManifest,
            isOffline,
            forcedL3Devices,
            isEnableManifestLoadErrorHandling
        )
    }
}
