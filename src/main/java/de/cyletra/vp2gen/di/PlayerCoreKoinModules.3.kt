package de.cyletra.vp2gen.di

import android.net.NetworkRequest
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.gson.Gson
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.util.Base64Util
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerStartupMeasurementController
import de.cyletra.vp2gen.config.PlayerStartupMeasurementProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.core.player.PlayerMediaItemFactory
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.core.player.PlayerSessionResolver
import de.cyletra.vp2gen.core.player.PlayerTrackController
import de.cyletra.vp2gen.core.player.PlayerVideoInformationProvider
import de.cyletra.vp2gen.core.player.usecase.PlayerLanguageChangeUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerOverrideTrackSelectorBuilderUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSubtitleChangeUseCase
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.offline.DownloadHelperFactory
import de.cyletra.vp2gen.offline.OfflineManager
import de.cyletra.vp2gen.offline.PlayerDownloadManagerFactory
import de.cyletra.vp2gen.offline.PlayerDownloadMediaSourceFactory
import de.cyletra.vp2gen.offline.PlayerOfflineDownloadCache
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider
import de.cyletra.vp2gen.offline.model.PlayerOfflineDataSourceFactory
import de.cyletra.vp2gen.offline.model.usecase.PlayerExtractDownloadUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineLicenseUseCase
import de.cyletra.vp2gen.zenvotor.ZenvotorPlayedRollsRepository
import de.cyletra.vp2gen.zenvotor.usecase.PlayerZenvotorAppStartInitialisationUseCase
import de.cyletra.vp2gen.util.NetworkCallbackWrapper
import de.cyletra.vp2gen.util.PlayerConnectivityStateController
import de.cyletra.vp2gen.util.PlayerScreenSizeController
import de.cyletra.vp2gen.util.VideoPlayerUtils
import de.cyletra.vp2gen.webvtt.PlayerSimpleWebvttParser
import de.cyletra.vp2gen.webvtt.PlayerThumbnailController
import de.cyletra.vp2gen.webvtt.PlayerThumbnailNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Private provider functions that build Koin single definitions for player, download,
// offline and UI helper objects.
@StabilityInferred(parameters = 0)
object PlayerCoreKoinModules {

    /**
     * Returns whatever PlayerGson.newInstance() builds; OfflineManager takes its Gson by resolving
     * this type.
     */
    private fun Scope.provideGson(@Suppress("UNUSED_PARAMETER") params: ParametersHolder): Gson {
        return PlayerGson.newInstance()
    }

    /**
     * Not an extension like the other providers, but (Scope, ParametersHolder) has the same shape
     * as Koin's Scope.(ParametersHolder) definition type, so it can be passed the same way. Both
     * arguments are ignored.
     */
    private fun provideIoDispatcher(@Suppress("UNUSED_PARAMETER") scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): CoroutineDispatcher = Dispatchers.IO

    // Track Selector
    private fun Scope.provideOverrideTrackSelectorBuilderUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerOverrideTrackSelectorBuilderUseCase(
            videoInformationProvider = get<PlayerVideoInformationProvider>(),
            trackController = get<PlayerTrackController>(),
        )

    // Download Helper
    private fun Scope.provideDownloadHelperFactory(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        DownloadHelperFactory(
            context = androidApplication(),
            mediaItemFactory = get<PlayerMediaItemFactory>(),
            downloadMediaSourceFactory = get<PlayerDownloadMediaSourceFactory>(),
        )

    /**
     * None of these dependencies resolve DownloadManager, and that must stay so because
     * provideDownloadManager resolves OfflineManager. The download cache here and in
     * provideDownloadManager comes from the same PlayerOfflineDownloadCache definition.
     */
    private fun Scope.provideOfflineManager(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        OfflineManager(
            owningApplication = androidApplication(),
            scope = get<CoroutineScope>(),
            gson = get<Gson>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            offlineLicenseProvider = get<PlayerOfflineLicenseProvider>(),
            extractDownloadUseCase = get<PlayerExtractDownloadUseCase>(),
            downloadHelperFactory = get<DownloadHelperFactory>(),
            downloadsFlowProvider = get<DownloadsFlowProvider>(),
            remoteConfigProvider = get<PlayerRemoteConfigProvider>(),
            offlineLicenseUseCase = get<PlayerOfflineLicenseUseCase>(),
            downloadCache = get<PlayerOfflineDownloadCache>(),
        )

    // Offline Datasource
    private fun Scope.providePlayerOfflineDataSourceFactory(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerOfflineDataSourceFactory(
            get<PlayerSessionResolver>(),
        )

    /**
     * Uses the same manifest parser factory type as provideDownloadManager, so both are given the
     * same kind of parser for DASH manifests.
     */
    private fun Scope.provideDownloadMediaSourceFactory(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerDownloadMediaSourceFactory(
            offlineDataSourceFactory = get<PlayerOfflineDataSourceFactory>(),
            drmSessionManagerProvider = get<DrmSessionManagerProvider>(),
            manifestParserFactory = get<CBCDashManifestParser.Factory>(),
        )

    // Download Provider
    private fun Scope.provideOfflineDownloadCache(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerOfflineDownloadCache(
            application = androidApplication(),
            databaseProvider = get<StandaloneDatabaseProvider>(),
        )

    /**
     * The factory is built and discarded; only its newInstance() result is returned as a
     * DownloadManager. This needs OfflineManager, so nothing that OfflineManager resolves,
     * directly or through DownloadHelperFactory, may ask for DownloadManager, or resolution would
     * loop.
     */
    private fun Scope.provideDownloadManager(@Suppress("UNUSED_PARAMETER") params: ParametersHolder): DownloadManager =
        PlayerDownloadManagerFactory(
            context = androidApplication(),
            downloadCache = get<PlayerOfflineDownloadCache>(),
            databaseProvider = get<StandaloneDatabaseProvider>(),
            manifestParserFactory = get<CBCDashManifestParser.Factory>(),
            offlineDataSourceFactory = get<PlayerOfflineDataSourceFactory>(),
            offlineManager = get<OfflineManager>(),
        ).newInstance()

    /**
     * The request builder and callback wrapper are created here rather than resolved, so each
     * controller built by this provider gets its own builder and callback.
     */
    private fun Scope.provideConnectivityStateController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerConnectivityStateController(
            context = androidApplication(),
            networkRequestBuilder = NetworkRequest.Builder(),
            callback = NetworkCallbackWrapper(),
            networkScope = get<CoroutineScope>(),
        )

    private fun Scope.provideContentStateController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerContentStateController(
            playerProvider = get<PlayerProvider>(),
            coroutineScope = get<CoroutineScope>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            remoteConfigProvider = get<PlayerRemoteConfigProvider>(),
            videoConfigProvider = get<PlayerVideoConfigProvider>(),
        )

    /**
     * PlayerConnectivityStateProvider is looked up by that interface type, so a definition bound
     * to that type has to exist.
     */
    private fun Scope.provideThumbnailNetworkDataSource(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerThumbnailNetworkDataSource(
            okHttpClient = get<OkHttpClient>(),
            connectivityStateProvider = get<PlayerConnectivityStateProvider>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
        )

    /**
     * Has no dependencies; every call builds a new parser.
     */
    private fun Scope.provideSimpleWebvttParser(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerSimpleWebvttParser()

    /**
     * Uses no video information provider of its own; track overrides go only through the shared
     * builder use case.
     */
    private fun Scope.provideLanguageChangeUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerLanguageChangeUseCase(
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            overrideTrackSelectorBuilderUseCase = get<PlayerOverrideTrackSelectorBuilderUseCase>(),
        )

    /**
     * Thumbnails depend on the network data source, so they also need the connectivity and error
     * reporting definitions.
     */
    private fun Scope.provideThumbnailController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerThumbnailController(
            thumbnailNetworkDataSource = get<PlayerThumbnailNetworkDataSource>(),
            videoConfigProvider = get<PlayerVideoConfigProvider>(),
            simpleWebvttParser = get<PlayerSimpleWebvttParser>(),
        )

    private fun Scope.provideStartupMeasurementController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerStartupMeasurementController(
            pluginEventManager = get<PluginEventManager>(),
            timeProvider = get<PlayerTimeProvider>(),
            coroutineScope = get<CoroutineScope>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            configProvider = get<PlayerConfigProvider>(),
        )

    /**
     * Needs the video information provider on top of the override builder, unlike the language
     * change use case.
     */
    private fun Scope.provideSubtitleChangeUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerSubtitleChangeUseCase(
            videoInformationProvider = get<PlayerVideoInformationProvider>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            overrideTrackSelectorBuilderUseCase = get<PlayerOverrideTrackSelectorBuilderUseCase>(),
        )

    private fun Scope.provideZenvotorPlayedRollsRepository(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        ZenvotorPlayedRollsRepository(
            playerPreferences = get<PlayerPreferences>(),
        )

    /**
     * Resolves PlayerCoroutineScope and PlayerStartupMeasurementProvider by those exact types, not
     * the plain CoroutineScope or the controller built above, so a definition for each of those
     * types must exist.
     */
    private fun Scope.provideZenvotorAppStartInitialisationUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerZenvotorAppStartInitialisationUseCase(
            coroutineScope = get<PlayerCoroutineScope>(),
            startupMeasurementProvider = get<PlayerStartupMeasurementProvider>(),
        )

    /**
     * Returns the VideoPlayerUtils object itself, so every lookup yields that one instance
     * whatever kind of definition is used.
     */
    private fun Scope.provideVideoPlayerUtils(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) = VideoPlayerUtils

    /**
     * Every call builds a new Base64Util.
     */
    private fun Scope.provideBase64Util(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        Base64Util()

    /**
     * Uses androidContext() where the other providers use androidApplication().
     * androidApplication() fails if the registered Koin context is not an Application.
     */
    private fun Scope.provideScreenSizeController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerScreenSizeController(
            context = androidContext(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
        )

}
