package de.cyletra.vp2gen.di

import android.content.ContentResolver

import com.google.android.exoplayer2.drm.DrmSessionEventListener

import de.cyletra.player.core.internal.config.PlaylistManifestTransformer
import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.advertisement.AdvertisingIdUseCase
import de.cyletra.vp2gen.config.PlayerSessionCallback
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerUserConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.config.model.PlayerManifestUrlParameterReplaceTransformer
import de.cyletra.vp2gen.config.model.PlayerManifestUrlParameterReplaceUseCase
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.core.player.PlayerContentStateProvider
import de.cyletra.vp2gen.core.player.PlayerControlsFacade
import de.cyletra.vp2gen.core.player.PlayerDrmSessionManagerController
import de.cyletra.vp2gen.core.player.PlayerFPSProvider
import de.cyletra.vp2gen.core.player.PlayerLoadErrorHandlingPolicy
import de.cyletra.vp2gen.core.player.PlayerMediaItemFactory
import de.cyletra.vp2gen.core.player.PlayerMediaSourceFactoryController
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.core.player.PlayerSessionResolver
import de.cyletra.vp2gen.core.player.PlayerTick
import de.cyletra.vp2gen.core.player.PlayerTrackController
import de.cyletra.vp2gen.core.player.PlayerTrackProvider
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import de.cyletra.vp2gen.npaw.PlayerNpawConfigController
import de.cyletra.vp2gen.npaw.PlayerNpawPluginFactory
import de.cyletra.vp2gen.offline.OfflineManager
import de.cyletra.vp2gen.offline.PlayerDummyNotificationBuilder
import de.cyletra.vp2gen.offline.PlayerForegroundNotificationController
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider
import de.cyletra.vp2gen.offline.model.PlayerOfflineDataSourceFactory
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineLicenseUseCase
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import de.cyletra.vp2gen.quality.model.usecase.PlayerAvailableVideoQualitiesUseCase
import de.cyletra.vp2gen.quality.model.usecase.PlayerPreferredVideoQualityUseCase
import de.cyletra.vp2gen.quality.model.usecase.PlayerVideoFormatUseCase
import de.cyletra.vp2gen.tracking.model.PlayerLiveTrackingNetworkDataSource
import de.cyletra.vp2gen.util.PlayerScreenSizeProvider
import de.cyletra.vp2gen.util.VideoPlayerUtils
import de.cyletra.vp2gen.velnodex.PlayerVelnodexSessionManifestTransformer
import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory functions for the player's Koin bindings. Each is a Scope extension, so every get<T>()
 * resolves from the same container, and a missing binding fails when that function runs, not at
 * startup.
 */
object PlayerCoreKoinModules {

    private fun Scope.createAvailableVideoQualitiesUseCase(scope: ParametersHolder): PlayerAvailableVideoQualitiesUseCase =
        PlayerAvailableVideoQualitiesUseCase(
            deviceDetection = get<DeviceDetection>(),
            playerScreenSizeProvider = get<PlayerScreenSizeProvider>(),
            playerVideoFormatUseCase = get<PlayerVideoFormatUseCase>(),
        )

    private fun Scope.createVideoFormatUseCase(scope: ParametersHolder): PlayerVideoFormatUseCase =
        PlayerVideoFormatUseCase(playerTrackProvider = get<PlayerTrackProvider>())

    /**
     * Resolution chain: this use case needs the available-qualities use case, which needs the
     * video-format use case, which needs PlayerTrackProvider. All four must be bound, and none may
     * depend back on this one or resolution fails.
     */
    private fun Scope.createPreferredVideoQualityUseCase(scope: ParametersHolder): PlayerPreferredVideoQualityUseCase =
        PlayerPreferredVideoQualityUseCase(
            playerAvailableVideoQualitiesUseCase = get<PlayerAvailableVideoQualitiesUseCase>(),
            playerVideoQualityProvider = get<PlayerVideoQualityProvider>(),
        )

    /**
     * Reads the resolver from androidContext(), so a Context must be declared when Koin starts.
     */
    private fun Scope.createContentResolver(scope: ParametersHolder): ContentResolver = androidContext().contentResolver

    /**
     * Gets ContentResolver through get() rather than the context, so the createContentResolver
     * binding must also be registered.
     */
    private fun Scope.createAdvertisingIdUseCase(scope: ParametersHolder): AdvertisingIdUseCase =
        AdvertisingIdUseCase(
            deviceDetection = get<DeviceDetection>(),
            contentResolver = get<ContentResolver>(),
            context = androidContext(),
        )

    /**
     * A fresh DrmSessionEventListener.EventDispatcher with no listeners is built on every call
     * instead of being taken from the container, so nothing registered elsewhere receives its
     * events.
     */
    private fun Scope.createOfflineLicenseUseCase(scope: ParametersHolder): PlayerOfflineLicenseUseCase =
        PlayerOfflineLicenseUseCase(
            dashManifestParser = get<CBCDashManifestParser.Factory>(),
            playerOfflineLicenseProvider = get<PlayerOfflineLicenseProvider>(),
            playerOfflineDataSourceFactory = get<PlayerOfflineDataSourceFactory>(),
            downloadsFlowProvider = get<DownloadsFlowProvider>(),
            playerErrorReportingProvider = get<PlayerErrorReportingProvider>(),
            eventDispatcher = DrmSessionEventListener.EventDispatcher(),
        )

    /**
     * Resolving this use case also builds AdvertisingIdUseCase and, through it, needs the
     * ContentResolver binding and an Android context.
     */
    private fun Scope.createManifestUrlParameterReplaceUseCase(scope: ParametersHolder): PlayerManifestUrlParameterReplaceUseCase =
        PlayerManifestUrlParameterReplaceUseCase(
            playerConfigProvider = get<PlayerConfigProvider>(),
            userConfigProvider = get<PlayerUserConfigProvider>(),
            remoteConfigProvider = get<PlayerRemoteConfigProvider>(),
            deviceDetection = get<DeviceDetection>(),
            playerScreenSizeProvider = get<PlayerScreenSizeProvider>(),
            advertisingIdUseCase = get<AdvertisingIdUseCase>(),
        )

    /**
     * The transformer list is built with URL-parameter replacement first and the Velnodex session
     * transformer second, and is passed on in that order. Reordering these two lines changes what
     * the factory receives.
     */
    private fun Scope.createSelectedManifestFactory(scope: ParametersHolder): SelectedManifestTransformed.SelectedManifestFactory =
        SelectedManifestTransformed.SelectedManifestFactory(
            playlistManifestTransformers = listOf<PlaylistManifestTransformer>(
                get<PlayerManifestUrlParameterReplaceTransformer>(),
                get<PlayerVelnodexSessionManifestTransformer>(),
            ),
            playerErrorReportingProvider = get<PlayerErrorReportingProvider>(),
        )

    /**
     * Uses whatever CoroutineScope the container binds. Work started through it lives and is
     * cancelled with that scope, not with this resolver.
     */
    private fun Scope.createSessionResolver(scope: ParametersHolder): PlayerSessionResolver =
        PlayerSessionResolver(
            playerPreferences = get<PlayerPreferences>(),
            deviceDetection = get<DeviceDetection>(),
            configController = get<PlayerRemoteConfigController>(),
            playerSessionProvider = get<PlayerSessionProvider>(),
            coroutineScope = get<CoroutineScope>(),
        )

    /**
     * Takes the offline license provider directly, alongside the media source factory controller
     * and load error policy, so all must be bound before this is resolved.
     */
    private fun Scope.createDrmSessionManagerController(scope: ParametersHolder): PlayerDrmSessionManagerController =
        PlayerDrmSessionManagerController(
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            mediaSourceFactoryController = get<PlayerMediaSourceFactoryController>(),
            offlineLicenseProvider = get<PlayerOfflineLicenseProvider>(),
            loadErrorHandlingPolicy = get<PlayerLoadErrorHandlingPolicy>(),
        )

    /**
     * Has no dependencies, so resolving it never touches other bindings.
     */
    private fun Scope.createMediaItemFactory(scope: ParametersHolder): PlayerMediaItemFactory =
        PlayerMediaItemFactory()

    private fun Scope.createNpawConfigController(scope: ParametersHolder): PlayerNpawConfigController =
        PlayerNpawConfigController(playerPreferences = get<PlayerPreferences>())

    /**
     * androidApplication() needs the context given at Koin start to be an Application; an Activity
     * or other Context makes this call throw.
     */
    private fun Scope.createNpawPluginFactory(scope: ParametersHolder): PlayerNpawPluginFactory =
        PlayerNpawPluginFactory(androidApplication())

    /**
     * Shares the bound CoroutineScope with the session resolver. Needs PlayerNpawPluginFactory and
     * so, indirectly, an Application context.
     */
    private fun Scope.createNpawAnalyticsController(scope: ParametersHolder): PlayerNpawAnalyticsController =
        PlayerNpawAnalyticsController(
            context = androidContext(),
            playerConfigProvider = get<PlayerConfigProvider>(),
            remoteConfigProvider = get<PlayerRemoteConfigProvider>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            coroutineScope = get<CoroutineScope>(),
            videoConfigProvider = get<PlayerVideoConfigProvider>(),
            videoPlayerUtils = get<VideoPlayerUtils>(),
            pluginFactory = get<PlayerNpawPluginFactory>(),
            deviceDetection = get<DeviceDetection>(),
        )

    private fun Scope.createDummyNotificationBuilder(scope: ParametersHolder): PlayerDummyNotificationBuilder =
        PlayerDummyNotificationBuilder(androidContext())

    /**
     * Resolving this also resolves OfflineManager, so offline support must be set up wherever this
     * controller is requested.
     */
    private fun Scope.createForegroundNotificationController(scope: ParametersHolder): PlayerForegroundNotificationController =
        PlayerForegroundNotificationController(androidContext(), get<OfflineManager>())

    private fun Scope.createTrackController(scope: ParametersHolder): PlayerTrackController =
        PlayerTrackController(playerProvider = get<PlayerProvider>())

    private fun Scope.createSessionProvider(scope: ParametersHolder): PlayerSessionProvider =
        PlayerSessionProvider(
            playerPreferences = get<PlayerPreferences>(),
            playerSessionCallback = get<PlayerSessionCallback>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            playerTimeProvider = get<PlayerTimeProvider>(),
        )

    private fun Scope.createTick(scope: ParametersHolder): PlayerTick =
        PlayerTick(errorReportingProvider = get<PlayerErrorReportingProvider>())

    /**
     * Requires an OkHttpClient binding. Requests use whatever client configuration is registered
     * there.
     */
    private fun Scope.createLiveTrackingNetworkDataSource(scope: ParametersHolder): PlayerLiveTrackingNetworkDataSource =
        PlayerLiveTrackingNetworkDataSource(
            okHttpClient = get<OkHttpClient>(),
            playerSessionProvider = get<PlayerSessionProvider>(),
            deviceDetection = get<DeviceDetection>(),
        )

    private fun Scope.createControlsFacade(scope: ParametersHolder): PlayerControlsFacade =
        PlayerControlsFacade(
            fpsProvider = get<PlayerFPSProvider>(),
            contentStateProvider = get<PlayerContentStateProvider>(),
        )
}
