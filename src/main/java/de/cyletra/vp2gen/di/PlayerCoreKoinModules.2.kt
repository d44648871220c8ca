package de.cyletra.vp2gen.di

import android.content.ContentResolver
import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.gson.Gson
import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.internal.util.Base64Util
import de.cyletra.vp2gen.PlayerAdvertisementApi
import de.cyletra.vp2gen.PlayerConfigurationApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerInformationApi
import de.cyletra.vp2gen.PlayerQualityApi
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.advertisement.AdvertisingIdUseCase
import de.cyletra.vp2gen.advertisement.PlayerAdvertisementApiFacade
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedController
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedProvider
import de.cyletra.vp2gen.audio.PlayerAudioServiceConfigProvider
import de.cyletra.vp2gen.audio.PlayerAudioServiceController
import de.cyletra.vp2gen.audiofocus.PlayerAudioFocusController
import de.cyletra.vp2gen.audiofocus.PlayerAudioFocusProvider
import de.cyletra.vp2gen.config.AdController
import de.cyletra.vp2gen.config.PlayerConfigurationFacade
import de.cyletra.vp2gen.config.PlayerSessionCallback
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.config.PlayerStartupMeasurementController
import de.cyletra.vp2gen.config.PlayerStartupMeasurementProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerUserConfigController
import de.cyletra.vp2gen.config.PlayerUserConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigController
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.config.model.PlayerManifestUrlParameterReplaceTransformer
import de.cyletra.vp2gen.config.model.PlayerManifestUrlParameterReplaceUseCase
import de.cyletra.vp2gen.config.model.usecase.PlayerPreparePlaylistUseCase
import de.cyletra.vp2gen.config.model.usecase.PlaylistValidationUseCase
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.core.information.PlayerLanguageFactory
import de.cyletra.vp2gen.core.player.PlayerBandwidthController
import de.cyletra.vp2gen.core.player.PlayerBandwidthProvider
import de.cyletra.vp2gen.core.player.PlayerCBCVideoPlayerFactory
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.core.player.PlayerContentStateProvider
import de.cyletra.vp2gen.core.player.PlayerController
import de.cyletra.vp2gen.core.player.PlayerControlsFacade
import de.cyletra.vp2gen.core.player.PlayerDrmSessionManagerController
import de.cyletra.vp2gen.core.player.PlayerFPSController
import de.cyletra.vp2gen.core.player.PlayerFPSProvider
import de.cyletra.vp2gen.core.player.PlayerInformationFacade
import de.cyletra.vp2gen.core.player.PlayerLoadErrorHandlingPolicy
import de.cyletra.vp2gen.core.player.PlayerMediaItemFactory
import de.cyletra.vp2gen.core.player.PlayerMediaSourceFactoryController
import de.cyletra.vp2gen.core.player.PlayerPlaylistFacade
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.core.player.PlayerQualityFacade
import de.cyletra.vp2gen.core.player.PlayerRenderersFactory
import de.cyletra.vp2gen.core.player.PlayerSessionResolver
import de.cyletra.vp2gen.core.player.PlayerTick
import de.cyletra.vp2gen.core.player.PlayerTrackController
import de.cyletra.vp2gen.core.player.PlayerTrackProvider
import de.cyletra.vp2gen.core.player.PlayerVideoInformationController
import de.cyletra.vp2gen.core.player.PlayerVideoInformationProvider
import de.cyletra.vp2gen.core.player.error.CbcClock
import de.cyletra.vp2gen.core.player.error.PlayerClockUnhandledErrorHandler
import de.cyletra.vp2gen.core.player.usecase.PlayerAddToPlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerEnoughBandwidthUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerExchangePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerLanguageChangeUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerOverrideTrackSelectorBuilderUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerPlayoutPreparePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerReleaseTimeoutUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSubtitleChangeUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSwitchToSdUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.vp2gen.error.PlayerCoreErrorController
import de.cyletra.vp2gen.error.PlayerCoreErrorProvider
import de.cyletra.vp2gen.inactivity.PlayerTimeFlowController
import de.cyletra.vp2gen.inactivity.PlayerTimeFlowProvider
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityApi
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityController
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityFacade
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityProvider
import de.cyletra.vp2gen.inactivity.model.usecase.PlayerIsUserInactiveUseCase
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionConfigController
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionConfigProvider
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import de.cyletra.vp2gen.npaw.PlayerNpawConfigController
import de.cyletra.vp2gen.npaw.PlayerNpawConfigProvider
import de.cyletra.vp2gen.npaw.PlayerNpawCustomEventProvider
import de.cyletra.vp2gen.npaw.PlayerNpawPluginFactory
import de.cyletra.vp2gen.offline.DownloadHelperFactory
import de.cyletra.vp2gen.offline.OfflineManager
import de.cyletra.vp2gen.offline.PlayerDownloadMediaSourceFactory
import de.cyletra.vp2gen.offline.PlayerDummyNotificationBuilder
import de.cyletra.vp2gen.offline.PlayerForegroundNotificationController
import de.cyletra.vp2gen.offline.PlayerForegroundNotificationProvider
import de.cyletra.vp2gen.offline.PlayerOfflineApi
import de.cyletra.vp2gen.offline.PlayerOfflineDownloadCache
import de.cyletra.vp2gen.offline.PlayerOfflineFacade
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseController
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.DownloadsFlowController
import de.cyletra.vp2gen.offline.model.DownloadsFlowProvider
import de.cyletra.vp2gen.offline.model.PlayerOfflineDataSourceFactory
import de.cyletra.vp2gen.offline.model.usecase.PlayerExtractDownloadUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerIsRenewableOfflineLicenseUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineDownloadToPublicUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineLicenseUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerRenewOfflineLicenseUseCase
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.quality.PlayerVideoQualityController
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import de.cyletra.vp2gen.quality.model.usecase.ManifestForceSdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestHdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestSdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestUhdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.PlayerAvailableVideoQualitiesUseCase
import de.cyletra.vp2gen.quality.model.usecase.PlayerPreferredVideoQualityUseCase
import de.cyletra.vp2gen.quality.model.usecase.PlayerVideoFormatUseCase
import de.cyletra.vp2gen.zenvotor.ZenvotorPlayedRollsRepository
import de.cyletra.vp2gen.zenvotor.usecase.PlayerZenvotorAppStartInitialisationUseCase
import de.cyletra.vp2gen.speed.PlayerSpeedController
import de.cyletra.vp2gen.speed.PlayerSpeedProvider
import de.cyletra.vp2gen.stus.PlayerManifestLoadUseCase
import de.cyletra.vp2gen.stus.PlayerManifestNetworkDataSource
import de.cyletra.vp2gen.tracking.model.PlayerLiveTrackingNetworkDataSource
import de.cyletra.vp2gen.ui.PlayerBuildValidator
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import de.cyletra.vp2gen.util.DeviceSpecificManifestSelector
import de.cyletra.vp2gen.util.PlayerConnectivityStateController
import de.cyletra.vp2gen.util.PlayerScreenSizeController
import de.cyletra.vp2gen.util.PlayerScreenSizeProvider
import de.cyletra.vp2gen.util.VideoPlayerUtils
import de.cyletra.vp2gen.webvtt.PlayerSimpleWebvttParser
import de.cyletra.vp2gen.webvtt.PlayerThumbnailController
import de.cyletra.vp2gen.webvtt.PlayerThumbnailNetworkDataSource
import de.cyletra.vp2gen.webvtt.PlayerThumbnailProvider
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController
import de.cyletra.vp2gen.velnodex.PlayerVelnodexSessionManifestTransformer
import de.cyletra.vp2gen.velnodex.usecase.PlayerVelnodexShouldAttachUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@StabilityInferred(parameters = 0)
object PlayerCoreKoinModules {

    /**
     * Koin module for player core specific dependencies.
     */
    private fun coreModuleDefinition(module: Module) {
        // Koin resolves each definition lazily, on first request, so the order of lines in this
        // block does not matter. A dependency cycle or an unregistered parameter type only fails
        // when that chain is first resolved, not when the module loads.
        with(module) {
            // One Gson with default settings is shared by every consumer. Custom adapters or
            // naming policies would have to be configured here, because consumers get the instance
            // as built.
            single<Gson>() { Gson() }
            // Every constructor parameter typed CoroutineDispatcher receives Dispatchers.IO. A
            // consumer that has to run on the main thread cannot rely on this binding.
            single<CoroutineDispatcher>() { Dispatchers.IO } binds arrayOf(CoroutineDispatcher::class)
            // A controller registered with binds is one instance reachable under several types.
            // Whatever is written through the controller is what every holder of the provider type
            // reads. The same pairing repeats throughout this module.
            single<PlayerMediaSessionConfigController>() { PlayerMediaSessionConfigController() } binds arrayOf(PlayerMediaSessionConfigProvider::class)
            single<PlayerRenewOfflineLicenseUseCase>() { PlayerRenewOfflineLicenseUseCase() }
            single<PlayerIsRenewableOfflineLicenseUseCase>() { PlayerIsRenewableOfflineLicenseUseCase() }
            // A single exists once per Koin container. Turning a controller into a factory would
            // give each consumer its own copy and split the state that its provider side exposes.
            single<PlayerOfflineLicenseController>() { PlayerOfflineLicenseController() } binds arrayOf(PlayerOfflineLicenseProvider::class)

            single<PlayerOfflineLicenseUseCase>() { PlayerOfflineLicenseUseCase() }
            single<PlayerTrackController>() { PlayerTrackController() } binds arrayOf(PlayerTrackProvider::class)
            single<PlayerVideoQualityController>() { PlayerVideoQualityController() } binds arrayOf(PlayerVideoQualityProvider::class)
            single<PlayerVideoTrackSelectionInitialisationUseCase>() { PlayerVideoTrackSelectionInitialisationUseCase() }
            single<PlayerOverrideTrackSelectorBuilderUseCase>() { PlayerOverrideTrackSelectorBuilderUseCase() }
            single<PlayerLanguageChangeUseCase>() { PlayerLanguageChangeUseCase() }
            single<PlayerSubtitleChangeUseCase>() { PlayerSubtitleChangeUseCase() }
            single<ZenvotorPlayedRollsRepository>() { ZenvotorPlayedRollsRepository() }
            single<PlayerZenvotorAppStartInitialisationUseCase>() { PlayerZenvotorAppStartInitialisationUseCase() }
            single<VideoPlayerUtils>() { VideoPlayerUtils(get()) }
            single<Base64Util>() { Base64Util() }
            single<PlayerScreenSizeController>() { PlayerScreenSizeController(get()) } binds arrayOf(PlayerScreenSizeProvider::class)
            single<PlayerManifestNetworkDataSource>() { PlayerManifestNetworkDataSource() }
            single<PlayerManifestLoadUseCase>() { PlayerManifestLoadUseCase() }
            single<PlayerTimeProvider>() { PlayerTimeProvider() }
            single<CBCDashManifestParser.Factory>() { CBCDashManifestParser.Factory() }
            single<DeviceSpecificManifestSelector>() { DeviceSpecificManifestSelector(get()) }
            single<PlayerUserConfigController>() { PlayerUserConfigController(get()) } binds arrayOf(PlayerUserConfigProvider::class)
            single<PlayerPreparePlaylistUseCase>() { PlayerPreparePlaylistUseCase() }
            single<PlayerVideoConfigController>() { PlayerVideoConfigController(get(), get()) } binds arrayOf(PlayerVideoConfigProvider::class)
            single<PlaylistValidationUseCase>() { PlaylistValidationUseCase() }
            // Each get() resolves by the declared type of the constructor parameter at that
            // position. The count of get() calls must match the constructor, and two parameters of
            // the same type receive the same instance.
            single<PlayerVelnodexSessionManifestTransformer>() { PlayerVelnodexSessionManifestTransformer(get(), get(), get(), get()) }
            single<PlayerManifestUrlParameterReplaceTransformer>() { PlayerManifestUrlParameterReplaceTransformer(get()) }
            single<PlayerAudioServiceController>() { PlayerAudioServiceController(get()) } binds arrayOf(PlayerAudioServiceConfigProvider::class)
            single<PlayerSpeedController>() { PlayerSpeedController() } binds arrayOf(PlayerSpeedProvider::class)
            // As a factory, this gives each consumer a fresh PlayerLanguageFactory, so nothing
            // held in it is shared between them.
            factory<PlayerLanguageFactory>() { PlayerLanguageFactory(get(), get(), get()) }
            single<PlayerVideoInformationController>() { PlayerVideoInformationController() } binds arrayOf(PlayerVideoInformationProvider::class)
            single<PlayerInformationFacade>() { PlayerInformationFacade(get(), get(), get()) } binds arrayOf(PlayerInformationApi::class)
            single<PluginEventManager>() { PluginEventManager() } binds arrayOf(PlayerPluginApi::class)
            // With no type argument, the definition is registered under the type the lambda
            // returns. Only a request for exactly AdController resolves it.
            single() { AdController(get(), get(), get()) }
            single() { PlayerLoadErrorHandlingPolicy() }
            single() { PlayerMediaSourceFactoryController(get(), get(), get(), get(), get(), get(), get()) }
            // Only a BandwidthMeter or DefaultBandwidthMeter parameter receives this meter; get()
            // in the builder resolves the Context. Because it is a single, all of them share one
            // running bitrate estimate. Separate instances would each start estimating from
            // nothing.
            single<DefaultBandwidthMeter>() { DefaultBandwidthMeter.Builder(get()).build() } binds arrayOf(BandwidthMeter::class)
            single<PlayerBandwidthController>() { PlayerBandwidthController(get(), get()) } binds arrayOf(PlayerBandwidthProvider::class)
            single<PlayerEnoughBandwidthUseCase>() { PlayerEnoughBandwidthUseCase() }
            factory<PlayerBuildValidator>() { PlayerBuildValidator() }
            // androidContext() throws if Koin was started without an Android context. If
            // getSystemService returns null, the cast fails on first resolution instead of handing
            // out a null AudioManager.
            single<AudioManager>() { androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
            // This is registered under Any, so it resolves when a parameter is typed
            // PlayerAudioFocusProvider. A parameter typed PlayerAudioFocusController finds no
            // definition.
            single<Any>() { PlayerAudioFocusController(get(), get()) } binds arrayOf(PlayerAudioFocusProvider::class)
            // One controller serves three types. Errors reported through PlayerCoreErrorListener
            // are observed through PlayerCoreErrorProvider on the same object.
            single<PlayerCoreErrorController>() { PlayerCoreErrorController() } binds arrayOf(PlayerCoreErrorListener::class, PlayerCoreErrorProvider::class)
            single<PlayerNonLinearAdAllowedController>() { PlayerNonLinearAdAllowedController() } binds arrayOf(PlayerNonLinearAdAllowedProvider::class)
            single<PlayerAdvertisementApiFacade>() { PlayerAdvertisementApiFacade(get(), get(), get(), get(), get()) } binds arrayOf(PlayerAdvertisementApi::class)
            // This and the other facades take many get() calls. Adding or removing a constructor
            // parameter means adding or removing a get() here, or the module stops compiling.
            single<PlayerConfigurationFacade>() { PlayerConfigurationFacade(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(PlayerConfigurationApi::class)
            // The clock and its error handler are factories, so every consumer gets an independent
            // instance.
            factory<PlayerClockUnhandledErrorHandler>() { PlayerClockUnhandledErrorHandler() }
            factory<CbcClock>() { CbcClock() }
            single<PlayerFPSController>() { PlayerFPSController(get()) } binds arrayOf(PlayerFPSProvider::class)
            single<PlayerRenderersFactory>() { PlayerRenderersFactory(get(), get(), get(), get()) }
            single<PlayerReleaseTimeoutUseCase>() { PlayerReleaseTimeoutUseCase() }
            // Other components can depend on PlayerProvider instead of PlayerController and still
            // reach this one controller.
            single<PlayerController>() { PlayerController(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(PlayerProvider::class)
            single<PlayerCBCVideoPlayerFactory>() { PlayerCBCVideoPlayerFactory(get(), get()) }
            single<PlayerAvailableVideoQualitiesUseCase>() { PlayerAvailableVideoQualitiesUseCase(get()) }
            single<PlayerVideoFormatUseCase>() { PlayerVideoFormatUseCase(get()) }
            single<PlayerPreferredVideoQualityUseCase>() { PlayerPreferredVideoQualityUseCase(get(), get(), get(), get()) }
            // This is the application context's resolver, so it outlives any Activity that
            // requests it.
            single<ContentResolver>() { androidContext().contentResolver }
            single<AdvertisingIdUseCase>() { AdvertisingIdUseCase(get()) }
            single<PlayerManifestUrlParameterReplaceUseCase>() { PlayerManifestUrlParameterReplaceUseCase(get(), get()) }
            // Only the nested SelectedManifestFactory type is registered; a request for
            // SelectedManifestTransformed itself does not resolve here.
            single<SelectedManifestTransformed.SelectedManifestFactory>() { SelectedManifestTransformed.SelectedManifestFactory() }
            single<PlayerSessionResolver>() { PlayerSessionResolver() }
            // Binding to the library interface DrmSessionManagerProvider lets any parameter typed
            // with that interface receive this controller.
            single<PlayerDrmSessionManagerController>() { PlayerDrmSessionManagerController(get(), get(), get()) } binds arrayOf(DrmSessionManagerProvider::class)
            single<PlayerMediaItemFactory>() { PlayerMediaItemFactory(get(), get()) }
            single<PlayerNpawConfigController>() { PlayerNpawConfigController(get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(PlayerNpawConfigProvider::class)
            single<PlayerNpawPluginFactory>() { PlayerNpawPluginFactory(get()) }
            single<PlayerNpawAnalyticsController>() { PlayerNpawAnalyticsController(get(), get(), get(), get(), get()) } binds arrayOf(PlayerNpawCustomEventProvider::class)
            // Each request builds a new notification builder, so settings applied by one caller do
            // not carry over to another.
            factory<PlayerDummyNotificationBuilder>() { PlayerDummyNotificationBuilder() }
            single<PlayerForegroundNotificationController>() { PlayerForegroundNotificationController(get()) } binds arrayOf(PlayerForegroundNotificationProvider::class)
            single<PlayerSessionProvider>() { PlayerSessionProvider(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // PlayerTick is a factory, so each consumer has its own tick instance rather than
            // sharing one.
            factory<PlayerTick>() { PlayerTick(get()) }
            single<PlayerLiveTrackingNetworkDataSource>() { PlayerLiveTrackingNetworkDataSource() }
            single<PlayerControlsFacade>() { PlayerControlsFacade(get(), get(), get(), get(), get()) } binds arrayOf(PlayerControlsApi::class)
            single<PlayerPlaylistFacade>() { PlayerPlaylistFacade(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(PlaylistApi::class)
            single<PlayerAddToPlaylistUseCase>() { PlayerAddToPlaylistUseCase(get()) }
            single<PlayerSwitchToSdUseCase>() { PlayerSwitchToSdUseCase(get(), get()) }
            single<PlayerPlayoutPreparePlaylistUseCase>() { PlayerPlayoutPreparePlaylistUseCase() }
            single<PlayerExchangePlaylistUseCase>() { PlayerExchangePlaylistUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            single<PlayerQualityFacade>() { PlayerQualityFacade(get(), get()) } binds arrayOf(PlayerQualityApi::class)
            single<ManifestForceSdSelectorUseCase>() { ManifestForceSdSelectorUseCase(get()) }
            single<ManifestSdSelectorUseCase>() { ManifestSdSelectorUseCase(get()) }
            single<ManifestHdSelectorUseCase>() { ManifestHdSelectorUseCase(get()) }
            single<ManifestUhdSelectorUseCase>() { ManifestUhdSelectorUseCase(get()) }
            single<PlayerVideoTrackSelectionInitialisationUseCase>() { PlayerVideoTrackSelectionInitialisationUseCase() }
            single<PlayerRegisterReceiverUseCase>() { PlayerRegisterReceiverUseCase(get()) }
            single<PlayerUnRegisterReceiverUseCase>() { PlayerUnRegisterReceiverUseCase(get()) }
            // The media-session and session callbacks are factories. Each registration site gets
            // its own callback object.
            factory<PlayerMediaSessionCallback>() { PlayerMediaSessionCallback(get()) }
            factory<PlayerSessionCallback>() { PlayerSessionCallback(get()) }
            // bind attaches a single secondary type. It is equivalent to binds with a one-element
            // array.
            single<PlayerUserInactivityController>() { PlayerUserInactivityController(get()) } bind PlayerUserInactivityProvider::class
            single<PlayerUserInactivityFacade>() { PlayerUserInactivityFacade(get(), get(), get(), get()) } binds arrayOf(PlayerUserInactivityApi::class)
            single<PlayerIsUserInactiveUseCase>() { PlayerIsUserInactiveUseCase(get(), get(), get()) }
            single<PlayerTimeFlowController>() { PlayerTimeFlowController() } binds arrayOf(PlayerTimeFlowProvider::class)
            single<PlayerVelnodexController>() { PlayerVelnodexController(get(), get(), get()) }
            single<PlayerVelnodexShouldAttachUseCase>() { PlayerVelnodexShouldAttachUseCase() }
            single<PlayerOfflineFacade>() { PlayerOfflineFacade(get(), get(), get(), get()) } binds arrayOf(PlayerOfflineApi::class)
            single<DownloadsFlowController>() { DownloadsFlowController() } binds arrayOf(DownloadsFlowProvider::class)
            // One database provider per container is shared by everything that resolves
            // StandaloneDatabaseProvider.
            single<StandaloneDatabaseProvider>() { StandaloneDatabaseProvider(get()) } binds arrayOf(StandaloneDatabaseProvider::class)
            single<PlayerExtractDownloadUseCase>() { PlayerExtractDownloadUseCase(get(), get(), get(), get()) }
            single<PlayerOfflineDownloadToPublicUseCase>() { PlayerOfflineDownloadToPublicUseCase(get(), get(), get(), get(), get()) }
            single<DownloadHelperFactory>() { DownloadHelperFactory(get(), get()) }
            single<OfflineManager>() { OfflineManager(get(), get(), get(), get(), get()) }
            single<PlayerOfflineDataSourceFactory>() { PlayerOfflineDataSourceFactory(get(), get()) }
            single<PlayerDownloadMediaSourceFactory>() { PlayerDownloadMediaSourceFactory(get(), get()) }
            // Parameters typed with the library Cache interface receive this
            // PlayerOfflineDownloadCache. Download and playback code that asks for Cache reads and
            // writes the same store.
            single<PlayerOfflineDownloadCache>() { PlayerOfflineDownloadCache() } binds arrayOf(Cache::class)
            // DownloadManager is a single, so downloads are tracked by one manager for the whole
            // container. Its five parameters are all resolved by type from this container.
            single<DownloadManager>() { DownloadManager(get(), get(), get(), get(), get()) }
            // Consumers typed with PlayerConnectivityStateProvider observe the state this
            // controller maintains.
            single<PlayerConnectivityStateController>() { PlayerConnectivityStateController(get(), get()) } binds arrayOf(PlayerConnectivityStateProvider::class)
            single<PlayerContentStateController>() { PlayerContentStateController() } binds arrayOf(PlayerContentStateProvider::class)
            single<PlayerThumbnailNetworkDataSource>() { PlayerThumbnailNetworkDataSource() }
            single<PlayerSimpleWebvttParser>() { PlayerSimpleWebvttParser() }
            // The thumbnail controller is shared. Thumbnails it loads through the network data
            // source and WebVTT parser are visible to every PlayerThumbnailProvider holder.
            single<PlayerThumbnailController>() { PlayerThumbnailController(get(), get(), get(), get()) } binds arrayOf(PlayerThumbnailProvider::class)
            single<PlayerStartupMeasurementController>() { PlayerStartupMeasurementController(get()) } binds arrayOf(PlayerStartupMeasurementProvider::class)
        }
    }
}
