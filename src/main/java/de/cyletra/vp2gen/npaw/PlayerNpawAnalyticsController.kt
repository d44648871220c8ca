/*
 * Reports player playback to the NPAW analytics library and keeps its content metadata in step
 * with the current playlist item. attachPlayer runs under a mutex: it checks the remote enable
 * flag, tears down any earlier attachment, registers a core error listener, starts two collectors
 * on the provider's index and playlist flows, and builds the adapter and plugin from analytics
 * options. The collectors and attachPlayer all write the shared playlist and mediaItemIndex fields
 * and then call updateItem, which copies one playlist entry into the adapter's options. Core
 * errors reach the adapter as fatal or non-fatal errors, and detach releases the adapter, plugin,
 * listener and collectors.
 */
package de.cyletra.vp2gen.npaw

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.ExoPlayer
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoOptions
import com.npaw.core.options.AnalyticsOptions
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.LicenseServer.EncryptionType
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.npaw.model.PlayerNpawCustomEvent
import de.cyletra.vp2gen.util.VideoPlayerUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.concurrent.CancellationException

class PlayerNpawAnalyticsController(
    private val context: Context,
    private val playerConfigProvider: PlayerConfigProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val coroutineScope: CoroutineScope,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val videoPlayerUtils: VideoPlayerUtils,
    private val npawPluginFactory: PlayerNpawPluginFactory,
    private val deviceDetection: DeviceDetection,
    private val analyticsPluginBuilder: PlayerNpawAnalyticsPlugin.Builder = PlayerNpawAnalyticsPlugin.Builder,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : PlayerNpawCustomEventProvider {

    /**
     * Every callback hops to the main dispatcher before touching the adapter, and does nothing
     * while no adapter is attached.
     */
    private var playerCoreErrorListener: PlayerCoreErrorListener = PlayerCoreErrorListener { error ->
        coroutineScope.launch(mainDispatcher) {
            // Errors that end playback are sent as fatal, handled or recoverable ones as plain
            // errors. The message falls back to the error's class name when the server gave none.
            when (error) {
                is PlayerCoreError.ConsecutiveSecurityLevelError,
                is PlayerCoreError.ConsecutiveDecodeInitializationError,
                is PlayerCoreError.ExpiredLicenseError,
                is PlayerCoreError.GeneralDrmError,
                is PlayerCoreError.GeoBlockingError,
                is PlayerCoreError.InsufficientSecurityLevelError,
                is PlayerCoreError.ConnectivityIssueError,
                is PlayerCoreError.MaxDevicesInAccountError,
                is PlayerCoreError.LiveEventNotFoundError -> {
                    // The throwable is passed only when it is an Exception; any other Throwable
                    // becomes null here.
                    npawVideoAdapter?.playerAdapter?.fireFatalError(
                        error.coreErrorCode.errorCode.toString(),
                        error.serverSideErrorMessage ?: error::class.simpleName,
                        createNpawErrorMetadataString(error),
                        error.throwable as? Exception
                    )
                }
                is PlayerCoreError.HandledBehindLiveWindowError,
                is PlayerCoreError.HandledSecurityLevelError,
                is PlayerCoreError.InvalidLifecycleStateError,
                is PlayerCoreError.HandledPropagationError,
                is PlayerCoreError.HandledDecodeInitializationError,
                is PlayerCoreError.PropagationError -> {
                    npawVideoAdapter?.playerAdapter?.fireError(
                        error.coreErrorCode.errorCode.toString(),
                        error.serverSideErrorMessage ?: error::class.simpleName,
                        createNpawErrorMetadataString(error)
                    )
                }
                // Offline and all other core errors are not reported to NPAW.
                is PlayerCoreError.OfflineError -> Unit
                else -> Unit
            }
        }
    }

    /**
     * Joins the error's class name and the full stack trace of its throwable, used as the metadata
     * string for both error kinds.
     */
    private fun createNpawErrorMetadataString(error: PlayerCoreError) =
        "${error::class.simpleName} \n ${error.throwable.stackTraceToString()}"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var npawVideoAdapter: VideoAdapter? = null
    /**
     * Last playlist seen from attachPlayer or the playlist flow; read by updatePlaylistIndex when
     * the index changes.
     */
    private var playlist: List<VideoConfig>? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var playlistIndexJob: Job? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var playlistJob: Job? = null

    // Released on detach, like the npawVideoAdapter.
    @VisibleForTesting
    internal var plugin: PlayerNpawAnalyticsPlugin? = null

    /**
     * Stays -1 until attachPlayer or the index flow sets it; getOrNull(-1) in updateItem is null,
     * so nothing is applied.
     */
    private var mediaItemIndex = -1
    /**
     * Guards attach and detach so one teardown and rebuild cannot interleave with another; the
     * flow collectors run outside it.
     */
    private val mutex = Mutex()

    /**
     * Must be called while holding mutex, which both attachPlayer and detachPlayer take. Coroutine
     * cancellation is rethrown so it still propagates; any other failure is reported and
     * swallowed, so a failed teardown does not stop a following attach.
     */
    private suspend fun detachPlayerLocked() {
        try {
            errorReportingProvider.leaveBreadcrumb("NpawAnalyticsController::detachPlayer.")
            // Unregistered first so no error reaches an adapter that is being destroyed.
            PlayerApi.coreError.unregisterPlayerCoreErrorListener(playerCoreErrorListener)
            npawPluginFactory.destroyCurrentPlugin()
            npawVideoAdapter?.destroy()
            npawVideoAdapter = null
            plugin?.remove()
            plugin = null
            playlistJob?.cancel(CancellationException("Recreate playlistJob in detachPlayerLocked."))
            playlistIndexJob?.cancel(CancellationException("Recreate detachPlayerLocked."))
            errorReportingProvider.leaveBreadcrumb("NpawAnalyticsController::detached.")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorReportingProvider.report(e, "NpawAnalyticsController::detachPlayer failed.")
        }
    }

    /**
     * Livestream is checked before audio, so a live audio item reports "Live", not "AoD".
     */
    private fun getContentPlaybackTypeFromConfig(
        videoConfig: VideoConfig
    ) = when {
        videoConfig.isLivestream -> "Live"
        videoConfig.isAudio() -> "AoD"
        else -> "VoD"
    }

    /**
     * Maps every StreamType value to the content type label sent to the adapter.
     */
    private fun toNpawContentType(streamType: StreamType) = when (streamType) {
        StreamType.AUDIO -> "Audio"
        StreamType.FAST -> "Fast"
        StreamType.LIVE_EVENT -> "Event"
        StreamType.LIVE_STREAM -> "Live"
        StreamType.VOD -> "VoD"
        StreamType.PODCAST -> "Podcast"
        StreamType.RADIO -> "Radio"
        StreamType.AD_ONLY -> "AdOnly"
        StreamType.AUDIOBOOK -> "Audiobook"
        StreamType.TTS -> "Tts"
    }

    /**
     * An Unknown encryption type is reported as "N/A"; updateItem sends no DRM value at all when
     * the type is null.
     */
    private fun toNpawDrmType(encryptionType: EncryptionType) = when (encryptionType) {
        is EncryptionType.NONE -> "NONE"
        is EncryptionType.PLAYREADY -> "PLAYREADY"
        is EncryptionType.WIDEVINE -> "WIDEVINE"
        is EncryptionType.Unknown -> "N/A"
    }

    /**
     * Switches to the IO dispatcher and holds the mutex for the whole setup, so two calls run one
     * after the other.
     */
    internal suspend fun attachPlayer(
        exoPlayer: ExoPlayer,
        npawConfig: PlayerNpawConfig,
        useOfflineMode: Boolean,
        playlist: List<VideoConfig>? = null,
        mediaItemIndex: Int = -1
    ) = withContext(ioDispatcher) {
        mutex.withLock {
            errorReportingProvider.leaveBreadcrumb("NpawAnalyticsController::attachPlayer")
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            // When disabled, it returns before detaching, so any earlier attachment stays in
            // place.
            if (!remoteConfig.npawAnalytics.enable) {
                Timber.d("NpawAnalyticsController::attachPlayer: NpawAnalytics is disabled.")
                return@withLock
            }

            errorReportingProvider.leaveBreadcrumb("NpawAnalyticsController::attaching NpawAnalytics to exoplayer.")

            // The previous adapter, plugin, listener and collectors are removed before new ones
            // are made, so only one set reports at a time.
            withContext(mainDispatcher) { // detach any previous player on the main dispatcher
                detachPlayerLocked()
            }

            PlayerApi.coreError.registerPlayerCoreErrorListener(playerCoreErrorListener)
            this@PlayerNpawAnalyticsController.playlist = playlist
            this@PlayerNpawAnalyticsController.mediaItemIndex = mediaItemIndex

            // Each new index from the provider goes to updatePlaylistIndex, which acts only when
            // the index differs from the stored one.
            playlistJob = coroutineScope.launch {
                videoConfigProvider.currentPlaylistIndexFlow.collect { updatePlaylistIndex(it) }
            }

            // Each new playlist from the provider replaces the stored one and is reapplied at the
            // current index.
            playlistIndexJob = coroutineScope.launch {
                videoConfigProvider.playlistFlow.collect { updatePlaylist(it) }
            }

            val playerConfig = playerConfigProvider.getPlayerConfig()
            val analyticsOptions = AnalyticsOptions()
            analyticsOptions.userId = npawConfig.userId
            val remoteService = remoteConfigProvider.getRemoteConfig()
            // The remote config's app name wins; the client scope from the player config is used
            // only when that is null.
            val appName: String? = remoteService.npawAnalytics.appName ?: playerConfig.client.scope
            val platformName = platform
            analyticsOptions.appName = appName
            analyticsOptions.userType = npawConfig.userState
            analyticsOptions.appReleaseVersion =
                videoPlayerUtils.getAppVersionName(context, context.packageName)
            analyticsOptions.setContentCustomDimensions(
                mapOf(
                    Pair(CUSTOM_DIMENSION_PLAYER_VERSION, "90.1.3"),
                    Pair(CUSTOM_DIMENSION_PLATFORM, platformName)
                )
            )
            analyticsOptions.setOffline(useOfflineMode)
            // The factory may return null; then the adapter and plugin stay null and every later
            // report and update is skipped.
            val npawAdapter = npawPluginFactory.create(
                remoteConfig.npawAnalytics.accountCode,
                analyticsOptions,
                exoPlayer,
                useOfflineMode
            )
            this@PlayerNpawAnalyticsController.npawVideoAdapter = npawAdapter
            this@PlayerNpawAnalyticsController.plugin = npawAdapter
                ?.let { analyticsPluginBuilder.newInstance(it) }

            // Applies the starting item straight away rather than waiting for the flows to emit;
            // with index -1 this does nothing.
            if (!playlist.isNullOrEmpty()) {
                updateItem(
                    this@PlayerNpawAnalyticsController.mediaItemIndex,
                    playlist,
                    videoConfigProvider.getCurrentLicenseServer()?.encryptionType
                )
            }
            errorReportingProvider.leaveBreadcrumb(
                "NpawAnalyticsController::new Player attached"
            )
        }
    }

    /**
     * Runs on the collector's coroutine; an unchanged index, such as the value already set by
     * attachPlayer, leads to no update.
     */
    private suspend fun updatePlaylistIndex(index: Int) {
        Timber.d("NpawAnalyticsController::updatePlaylistIndex: index: $index")
        if (index != mediaItemIndex) {
            mediaItemIndex = index
            updateItem(index, playlist, videoConfigProvider.getCurrentLicenseServer()?.encryptionType)
        }
    }

    /**
     * Always reapplies the item at the stored index, even when the index itself is unchanged.
     */
    private suspend fun updatePlaylist(playlist: List<VideoConfig>) {
        Timber.d("NpawAnalyticsController::updatePlaylist: ${playlist.size}")
        this.playlist = playlist
        updateItem(mediaItemIndex, this.playlist, videoConfigProvider.getCurrentLicenseServer()?.encryptionType)
    }

    /**
     * Public teardown; takes the same mutex as attachPlayer and runs the teardown on the caller's
     * dispatcher.
     */
    suspend fun detachPlayer() {
        mutex.withLock {
            detachPlayerLocked()
        }
    }

    /**
     * A fixed platform name when isMagenta() is true, otherwise the string for the detected device
     * type; attachPlayer sends it as a custom dimension.
     */
    @VisibleForTesting
    val platform: String
        get() = if (deviceDetection.isMagenta()) {
            "androidmagenta"
        } else {
            deviceDetection.type.toDeviceTypeString()
        }

    /**
     * Dropped silently when no adapter is attached.
     */
    override fun sendCustomEvent(customEvent: PlayerNpawCustomEvent) {
        npawVideoAdapter?.playerAdapter?.fireEvent(customEvent.eventName)
    }

    /**
     * Returns early when the index is outside the playlist, for example index 3 in a three-item
     * list, or when no adapter options exist yet.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun updateItem(
        index: Int,
        playlist: List<VideoConfig>?,
        currentDrmType: EncryptionType? = null
    ) {
        Timber.d("NpawAnalyticsController::updateItem: index: $index playlist size: ${playlist?.size}")
        val playlistItem = playlist?.getOrNull(index)
        if (playlistItem == null) {
            return
        }
        val options: VideoOptions? = npawVideoAdapter?.options
        if (options == null) {
            return
        }

        errorReportingProvider.leaveBreadcrumb(
            "NpawAnalyticsController::updateItem: index: $index, title: ${playlistItem.meta.title}, " +
                "station: ${playlistItem.meta.station}, format: ${playlistItem.meta.format}"
        )
        val title = playlistItem.meta.title
        // A blank title, or one equal to the station name, is not sent; the title is marked as
        // pending metadata and the adapter is told to wait for it.
        if (title.isBlank() || title == playlistItem.meta.station) {
            options.pendingMetadata = arrayListOf("title")
            options.waitForMetadata = true
        } else {
            options.title = title
        }

        options.contentId = playlistItem.meta.id
        options.contentChannel = playlistItem.meta.station
        // Type, playback type and live flag come from the same item, so a live radio item gives
        // contentType "Radio", playback type "Live" and isLive true.
        options.isLive = playlistItem.isLivestream
        options.contentType = toNpawContentType(playlistItem.type)
        options.contentPlaybackType = getContentPlaybackTypeFromConfig(playlistItem)
        options.contentDrm = currentDrmType?.let {
            toNpawDrmType(it)
        }
        options.program = playlistItem.meta.format
    }

    /**
     * Keys of the custom content dimensions set in attachPlayer.
     */
    private companion object {
        @Deprecated("")
        const val CUSTOM_DIMENSION_PLAYER_VERSION = "playerversion"
        @Deprecated("")
        const val CUSTOM_DIMENSION_PLATFORM = "platform"
    }
}
