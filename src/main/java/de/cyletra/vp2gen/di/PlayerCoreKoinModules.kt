/*
 * Builds the Koin definitions that wire the player core together: a private core module, a
 * geo-blocking module, and an aggregate that pulls in the core plus two module sets defined
 * elsewhere. Most entries are singles, so each object is built lazily on its first resolution and
 * that same object is returned to every later get in the container; a handful are factories that
 * build a new object on every get. Builders receive their collaborators through get calls, so
 * resolving one object, such as PlayerController, creates the whole graph of controllers,
 * providers and use cases it needs. Provider, Api, Listener and library interfaces are attached
 * with bind or binds, so lookups by any of those types reach one shared instance. The JvmStatic
 * methods at the end call the same builders directly, outside Koin's cache.
 */
package de.cyletra.vp2gen.di

import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import de.cyletra.player.core.internal.di.PlayerMissingDependencyException
import de.cyletra.player.core.internal.environment.PlayerEnvironmentController
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigController
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.util.OfflinePreferences
import de.cyletra.player.core.internal.util.gson.PlayerCoreInternalGsonWrapper
import de.cyletra.player.core.model.util.DeviceDetection
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import android.content.ContentResolver
import android.content.Context
import android.media.AudioManager
import android.net.NetworkRequest
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.gson.Gson
import de.cyletra.player.core.internal.config.PlaylistManifestTransformer
import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.internal.util.Base64Util
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsContentAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveEventAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveStreamAllowedUseCase
import de.cyletra.vp2gen.PlayerAdvertisementApi
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerAudioApi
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
import de.cyletra.vp2gen.audio.PlayerAudioFacade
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
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeController
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeProvider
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
import de.cyletra.vp2gen.core.player.usecase.PlayerCreateTrackSelectionTriggerFlowUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerEnoughBandwidthUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerExchangePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerInitialTrackSelectionUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerLanguageChangeUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerOverrideTrackSelectorBuilderUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerPlayoutPreparePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerReleaseTimeoutUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSendVideoQualityChangedEventUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSubtitleChangeUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSwitchToSdUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.vp2gen.error.PlayerCoreErrorController
import de.cyletra.vp2gen.error.PlayerCoreErrorProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingApi
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingFacade
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingController
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingNetworkDataSource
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
import de.cyletra.vp2gen.offline.PlayerDownloadManagerFactory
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
import de.cyletra.vp2gen.speed.PlayerSpeedController
import de.cyletra.vp2gen.speed.PlayerSpeedProvider
import de.cyletra.vp2gen.stus.PlayerManifestLoadUseCase
import de.cyletra.vp2gen.stus.PlayerManifestNetworkDataSource
import de.cyletra.vp2gen.tracking.model.PlayerLiveTrackingNetworkDataSource
import de.cyletra.vp2gen.ui.PlayerBuildValidator
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import de.cyletra.vp2gen.util.DeviceSpecificManifestSelector
import de.cyletra.vp2gen.util.NetworkCallbackWrapper
import de.cyletra.vp2gen.util.PlayerConnectivityStateController
import de.cyletra.vp2gen.util.PlayerScreenSizeController
import de.cyletra.vp2gen.util.PlayerScreenSizeProvider
import de.cyletra.vp2gen.util.VideoPlayerUtils
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController
import de.cyletra.vp2gen.velnodex.PlayerVelnodexSessionManifestTransformer
import de.cyletra.vp2gen.velnodex.usecase.PlayerVelnodexShouldAttachUseCase
import de.cyletra.vp2gen.webvtt.PlayerSimpleWebvttParser
import de.cyletra.vp2gen.webvtt.PlayerThumbnailController
import de.cyletra.vp2gen.webvtt.PlayerThumbnailNetworkDataSource
import de.cyletra.vp2gen.webvtt.PlayerThumbnailProvider
import de.cyletra.vp2gen.zenvotor.ZenvotorPlayedRollsRepository
import de.cyletra.vp2gen.zenvotor.usecase.PlayerZenvotorAppStartInitialisationUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.binds

/**
 * The module properties are set when this object is first accessed. The module DSL blocks run at
 * that moment, but they only record definitions; no player component is built until something
 * resolves it from a started container.
 */
object PlayerCoreKoinModules {
    /**
     * Private and not loaded on its own; it reaches a container only through all, and so only
     * through registerAllModule or an internal include.
     */
    private val core: Module = module {
        defineCoreModule(this)
    }
    /**
     * Bundles the core definitions with the concurrent-stream and internal module sets.
     * registerAllModule hands on exactly this bundle; geoBlocking is not part of it and has to be
     * loaded next to it by whoever starts the container.
     */
    internal val all: Module = module {
        includes(
            core,
            PlayerConcurrentStreamCheckModules.modules,
            PlayerCoreInternalKoinModules.modules,
        )
    }
    /**
     * Despite its name, this module also defines the audio facade, the configuration-change
     * controller and three track-selection and quality-event use cases. Core builders depend on
     * it: createPlayerVideoInformationController resolves PlayerGeoBlockingController, and in this
     * object that type is defined only here.
     */
    internal val geoBlocking: Module = module {
        defineGeoBlockingModule(this)
    }

    /**
     * Player core definitions. The internal components exist once, in the internal context; they
     * are handed out from there, so both contexts share their state.
     */
    private fun defineCoreModule(module: Module) = with(module) {
        // Because this is a single, the internal container is asked only once per container, and
        // later gets reuse that reference. The extra CoroutineScope binding means every
        // get<CoroutineScope>() in this object, for example in OfflineManager, the connectivity
        // and content-state controllers, NPAW analytics and Velnodex, receives this player scope.
        single<PlayerCoroutineScope> { PlayerCoreInternalKoinContext.koin.get() } bind CoroutineScope::class
        // The HTTP client consumed by the thumbnail and live-tracking data sources comes from the
        // internal container, so those requests use whatever client configuration that container
        // holds.
        single<OkHttpClient> { PlayerCoreInternalKoinContext.koin.get() }
        single<PlayerCoreInternalGsonWrapper> { PlayerCoreInternalKoinContext.koin.get() }
        single<DeviceDetection> { PlayerCoreInternalKoinContext.koin.get() }
        single<OfflinePreferences> { PlayerCoreInternalKoinContext.koin.get() }
        // Most builders below ask for PlayerErrorReportingProvider rather than the controller
        // type. The bind makes those lookups resolve to this single delegated instance.
        single<PlayerErrorReportingController> { PlayerCoreInternalKoinContext.koin.get() } bind PlayerErrorReportingProvider::class
        single<PlayerEnvironmentController> { PlayerCoreInternalKoinContext.koin.get() } bind PlayerEnvironmentProvider::class
        single<PlayerPreferences> { PlayerCoreInternalKoinContext.koin.get() }
        // Registered under both the controller and the provider type; the startup-measurement,
        // manifest-URL and NPAW builders request the provider form.
        single<PlayerConfigController> { PlayerCoreInternalKoinContext.koin.get() } bind PlayerConfigProvider::class
        // createSessionResolver and createUserInactivityController request the controller type,
        // while the others request PlayerRemoteConfigProvider. Both lookups return the same
        // object, so reads and writes through either type see one state.
        single<PlayerRemoteConfigController> { PlayerCoreInternalKoinContext.koin.get() } bind PlayerRemoteConfigProvider::class
        // One Gson, built by PlayerGson with the core's type adapters, is shared by every
        // consumer.
        single<Gson>() { provideGson(it) }
        // Every get<CoroutineDispatcher>() in this container returns Dispatchers.IO, so any
        // consumer that takes a dispatcher this way runs its work on the shared IO pool.
        single<CoroutineDispatcher>() { Dispatchers.IO } binds arrayOf(CoroutineDispatcher::class)
        // One media-session configuration object, reachable through both its controller and
        // provider type.
        single<PlayerMediaSessionConfigController>() { createPlayerMediaSessionConfigController(this, it) } binds arrayOf(PlayerMediaSessionConfigProvider::class)
        // Resolving this pulls in the video config provider, offline license controller, offline
        // license use case and plugin event manager. Each is a single, so they are built here if
        // nothing has built them yet.
        single<PlayerRenewOfflineLicenseUseCase>() { createPlayerRenewOfflineLicenseUseCase(this, it) }
        // Calls the public JvmStatic wrapper, which builds the use case from three positional gets
        // whose types come from the constructor.
        single<PlayerIsRenewableOfflineLicenseUseCase>() { provideIsRenewableOfflineLicenseUseCase(this, it) }
        // Every consumer of PlayerOfflineLicenseProvider (OfflineManager, the offline license use
        // case, the DRM controller, the renew use case and the download-to-public use case) shares
        // this one instance.
        single<PlayerOfflineLicenseController>() { providePlayerOfflineLicenseController(it) } binds arrayOf(PlayerOfflineLicenseProvider::class)

        // Its dependency chain reaches PlayerSessionResolver, then PlayerSessionProvider, then
        // PlayerSessionCallback. So this use case can only be built when the Android application
        // implements PlayerSessionCallback.
        single<PlayerOfflineLicenseUseCase>() { createOfflineLicenseUseCase(it) }
        // The track controller takes PlayerProvider, which resolves to the PlayerController
        // single. Building it therefore builds the full player controller graph first.
        single<PlayerTrackController>() { createTrackController(it) } binds arrayOf(PlayerTrackProvider::class)
        // The same instance serves PlayerVideoQualityProvider lookups and the concrete
        // PlayerVideoQualityController lookup made by createTrackSelectionTriggerFlowUseCase.
        single<PlayerVideoQualityController>() { createVideoQualityController(this, it) } binds arrayOf(PlayerVideoQualityProvider::class)
        // Resolves preferences, video config, device detection and screen size, then passes them
        // in the constructor's own order.
        single<PlayerVideoTrackSelectionInitialisationUseCase>() { createVideoTrackSelectionInitialisationUseCase(this, it) }
        // Shared by the language-change and subtitle-change use cases, so both build track
        // selectors with the same information provider and track controller.
        single<PlayerOverrideTrackSelectorBuilderUseCase>() { provideOverrideTrackSelectorBuilderUseCase(it) }
        single<PlayerLanguageChangeUseCase>() { provideLanguageChangeUseCase(it) }
        single<PlayerSubtitleChangeUseCase>() { provideSubtitleChangeUseCase(it) }
        // The repository holds no state of its own beyond PlayerPreferences, which comes from the
        // internal container, so what it stores sits in those shared preferences.
        single<ZenvotorPlayedRollsRepository>() { provideZenvotorPlayedRollsRepository(it) }
        single<PlayerZenvotorAppStartInitialisationUseCase>() { provideZenvotorAppStartInitialisationUseCase(it) }
        // provideVideoPlayerUtils returns the VideoPlayerUtils object declaration itself. The
        // single therefore only exposes that object through Koin; it never creates a new one.
        single<VideoPlayerUtils>() { provideVideoPlayerUtils(it) }
        single<Base64Util>() { Base64Util() }
        // Built with androidContext(), so the Android context must be registered when the
        // container is started, or resolving this fails.
        single<PlayerScreenSizeController>() { provideScreenSizeController(it) } binds arrayOf(PlayerScreenSizeProvider::class)
        // Six positional gets; each is resolved by the type of the matching constructor parameter.
        single<PlayerManifestNetworkDataSource>() { createPlayerManifestNetworkDataSource(this, it) }
        single<PlayerManifestLoadUseCase>() { createPlayerManifestLoadUseCase(this, it) }
        single<PlayerTimeProvider>() { PlayerTimeProvider() }
        single<CBCDashManifestParser.Factory>() { CBCDashManifestParser.Factory() }
        // Seven positional gets. The same builder is also exposed through
        // provideDeviceSpecificManifestSelector, which returns a new, separate selector on every
        // call.
        single<DeviceSpecificManifestSelector>() { createDeviceSpecificManifestSelector(this, it) }
        single<PlayerUserConfigController>() { createPlayerUserConfigController(this, it) } binds arrayOf(PlayerUserConfigProvider::class)
        single<PlayerPreparePlaylistUseCase>() { createPlayerPreparePlaylistUseCase(this, it) }
        // Five positional gets. This controller is consumed widely, through
        // PlayerVideoConfigProvider, by the content-state, thumbnail, NPAW, Velnodex-related and
        // information controllers.
        single<PlayerVideoConfigController>() { createPlayerVideoConfigController(this, it) } binds arrayOf(PlayerVideoConfigProvider::class)
        single<PlaylistValidationUseCase>() { createPlaylistValidationUseCase(this, it) }
        // This single and the URL-parameter transformer below are the two entries of the
        // transformer list built in createSelectedManifestFactory, so each list holds these shared
        // instances.
        single<PlayerVelnodexSessionManifestTransformer>() { createPlayerVelnodexSessionManifestTransformer(this, it) }
        // The single get() is resolved from the constructor's parameter type.
        single<PlayerManifestUrlParameterReplaceTransformer>() { PlayerManifestUrlParameterReplaceTransformer(get()) }
        // One audio-service controller, reachable through both the controller type and
        // PlayerAudioServiceConfigProvider.
        single<PlayerAudioServiceController>() { PlayerAudioServiceController(get()) } binds arrayOf(PlayerAudioServiceConfigProvider::class)
        single<PlayerSpeedController>() { createPlayerSpeedController(this, it) } binds arrayOf(PlayerSpeedProvider::class)
        // A factory, so every get builds a new PlayerLanguageFactory. Because the only consumer
        // here is the single video-information controller, in practice one is built per container.
        factory<PlayerLanguageFactory>() { createPlayerLanguageFactory(this, it) }
        // The builder resolves PlayerGeoBlockingController, so this resolution fails unless the
        // geoBlocking module is loaded in the same container.
        single<PlayerVideoInformationController>() { createPlayerVideoInformationController(this, it) } binds arrayOf(PlayerVideoInformationProvider::class)
        // Built with no arguments; registered under PlayerInformationApi, which is the type
        // outside callers use.
        single<PlayerInformationFacade>() { createPlayerInformationFacade(this, it) } binds arrayOf(PlayerInformationApi::class)
        // The plugin event manager doubles as PlayerPluginApi. Startup measurement, player
        // controller, renew license and quality-event code all publish through this one instance.
        single<PluginEventManager>() { createPluginEventManager(this, it) } binds arrayOf(PlayerPluginApi::class)
        // No explicit type is given, so Koin registers the single under the builder's return type
        // only (AdController); there is no interface binding.
        single() { createAdController(this, it) }
        // Registered only under PlayerLoadErrorHandlingPolicy. Both PlayerController and
        // PlayerDrmSessionManagerController receive this one policy.
        single() { createPlayerLoadErrorHandlingPolicy(this, it) }
        // Registered under the concrete PlayerMediaSourceFactoryController type, which
        // createDrmSessionManagerController requests by that exact type.
        single() { createPlayerMediaSourceFactoryController(this, it) }
        // get() resolves the Context that DefaultBandwidthMeter.Builder expects, supplied by the
        // Android context registered at startup. The BandwidthMeter binding lets library-typed
        // lookups reach the same meter.
        single<DefaultBandwidthMeter>() { DefaultBandwidthMeter.Builder(get()).build() } binds arrayOf(BandwidthMeter::class)
        // Three positional gets, typed by the constructor. The result is reachable as
        // PlayerBandwidthProvider as well.
        single<PlayerBandwidthController>() { providePlayerBandwidthController(it) } binds arrayOf(PlayerBandwidthProvider::class)
        single<PlayerEnoughBandwidthUseCase>() { providePlayerEnoughBandwidthUseCase(it) }
        // A factory, so every resolution returns a new validator.
        factory<PlayerBuildValidator>() { PlayerBuildValidator() }
        // getSystemService returns a nullable value; if it returned null, the non-null cast would
        // throw on first resolution, and nothing would be cached.
        single<AudioManager>() { androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
        // The primary type is Any and the only named binding is PlayerAudioFocusProvider, so
        // consumers reach this controller through that interface.
        single<Any>() { PlayerAudioFocusController(get(), get()) } binds arrayOf(PlayerAudioFocusProvider::class)
        // One error controller answers lookups for three types. Errors pushed in through
        // PlayerCoreErrorListener are therefore read back through PlayerCoreErrorProvider on the
        // same object.
        single<PlayerCoreErrorController>() { providePlayerCoreErrorController(it) } binds arrayOf(PlayerCoreErrorListener::class, PlayerCoreErrorProvider::class)
        single<PlayerNonLinearAdAllowedController>() { PlayerNonLinearAdAllowedController() } binds arrayOf(PlayerNonLinearAdAllowedProvider::class)
        // Goes through the public wrapper, which builds the facade with no arguments;
        // PlayerAdvertisementApi lookups reach it.
        single<PlayerAdvertisementApiFacade>() { provideAdvertisementApiFacade(this, it) } binds arrayOf(PlayerAdvertisementApi::class)
        single<PlayerConfigurationFacade>() { providePlayerConfigurationFacade(it) } binds arrayOf(PlayerConfigurationApi::class)
        // A factory: each consumer gets its own error handler, built from two positional gets.
        factory<PlayerClockUnhandledErrorHandler>() { providePlayerClockUnhandledErrorHandler(it) }
        // A factory, so PlayerController and any other consumer each receive a new clock.
        factory<CbcClock>() { provideCbcClock(it) }
        // The FPS controller comes from the internal wrapper and is built from five positional
        // gets. The controls facade reads it through PlayerFPSProvider.
        single<PlayerFPSController>() { provideFpsController(this, it) } binds arrayOf(PlayerFPSProvider::class)
        // Built from androidContext() plus four positional gets, so it needs the Android context
        // registered.
        single<PlayerRenderersFactory>() { providePlayerRenderersFactory(it) }
        single<PlayerReleaseTimeoutUseCase>() { providePlayerReleaseTimeoutUseCase(it) }
        // Resolving this builds the player configuration, video config, event manager, a new
        // clock, error reporting, load-error policy, scope, preferences, DRM provider,
        // media-source factory, manifest parser factory, remote config and inactivity API, unless
        // they already exist. PlayerProvider lookups return it.
        single<PlayerController>() { providePlayerController(it) } binds arrayOf(PlayerProvider::class)
        // The wrapper passes fifteen positional gets, each typed by the matching constructor
        // parameter.
        single<PlayerCBCVideoPlayerFactory>() { provideCbcVideoPlayerFactory(this, it) }
        // Needs device detection, the screen-size provider and the video-format use case. The
        // preferred-quality use case below builds on this one.
        single<PlayerAvailableVideoQualitiesUseCase>() { createAvailableVideoQualitiesUseCase(it) }
        single<PlayerVideoFormatUseCase>() { PlayerVideoFormatUseCase(get()) }
        // Combines the available-qualities use case with the quality provider. Resolving it first
        // resolves the available-qualities use case, which in turn resolves the video-format use
        // case.
        single<PlayerPreferredVideoQualityUseCase>() { createPreferredVideoQualityUseCase(it) }
        // Read from androidContext() once, when the single is first created, and then reused by
        // the advertising-id use case.
        single<ContentResolver>() { androidContext().contentResolver }
        single<AdvertisingIdUseCase>() { createAdvertisingIdUseCase(it) }
        // Takes six providers, among them the advertising-id use case, so the advertising-id graph
        // is built first.
        single<PlayerManifestUrlParameterReplaceUseCase>() { createManifestUrlParameterReplaceUseCase(it) }
        // Gets its transformer list and error reporting from createSelectedManifestFactory; see
        // that builder for the order of the list.
        single<SelectedManifestTransformed.SelectedManifestFactory>() { createSelectedManifestFactory(it) }
        // The resolver depends on PlayerSessionProvider, whose creation needs the application to
        // implement PlayerSessionCallback. The offline data source factory and everything that
        // uses it inherit that requirement.
        single<PlayerSessionResolver>() { createSessionResolver(it) }
        // Reachable as the library's DrmSessionManagerProvider, which is the type
        // provideDownloadMediaSourceFactory requests.
        single<PlayerDrmSessionManagerController>() { createDrmSessionManagerController(it) } binds arrayOf(DrmSessionManagerProvider::class)
        single<PlayerMediaItemFactory>() { createMediaItemFactory(it) }
        // NPAW configuration backed by PlayerPreferences, reachable through
        // PlayerNpawConfigProvider as well.
        single<PlayerNpawConfigController>() { createNpawConfigController(it) } binds arrayOf(PlayerNpawConfigProvider::class)
        // get() supplies the single constructor argument by its type.
        single<PlayerNpawPluginFactory>() { PlayerNpawPluginFactory(get()) }
        // The analytics controller is also registered as PlayerNpawCustomEventProvider, so custom
        // events and analytics share one instance.
        single<PlayerNpawAnalyticsController>() { createNpawAnalyticsController(it) } binds arrayOf(PlayerNpawCustomEventProvider::class)
        // A factory, so each resolution builds a new notification builder around the Android
        // context.
        factory<PlayerDummyNotificationBuilder>() { createDummyNotificationBuilder(it) }
        // Resolving this builds OfflineManager, and with it the offline download graph, if neither
        // exists yet.
        single<PlayerForegroundNotificationController>() { createForegroundNotificationController(it) } binds arrayOf(PlayerForegroundNotificationProvider::class)
        // The builder requests PlayerSessionCallback, a factory that casts the Android
        // application. If the application does not implement PlayerSessionCallback, this
        // resolution fails and nothing is cached.
        single<PlayerSessionProvider>() { createSessionProvider(it) }
        // A factory: every get builds a new tick with one positional dependency.
        factory<PlayerTick>() { PlayerTick(get()) }
        // Uses the shared OkHttpClient, the session provider and device detection, so it carries
        // the same PlayerSessionCallback requirement as the session provider.
        single<PlayerLiveTrackingNetworkDataSource>() { createLiveTrackingNetworkDataSource(it) }
        // Combines the FPS provider and the content-state provider. Resolving it builds
        // PlayerContentStateController and, through that, PlayerController.
        single<PlayerControlsFacade>() { createControlsFacade(it) } binds arrayOf(PlayerControlsApi::class)
        // The playlist facade takes one positional dependency and is exposed as PlaylistApi.
        single<PlayerPlaylistFacade>() { createPlaylistFacade(this, it) } binds arrayOf(PlaylistApi::class)
        // Resolves the media item factory, player config and remote config, then passes them in a
        // different order, with remote config before player config.
        single<PlayerAddToPlaylistUseCase>() { createAddToPlaylistUseCase(this, it) }
        // Four positional gets, typed by the use case's constructor.
        single<PlayerSwitchToSdUseCase>() { createSwitchToSdUseCase(this, it) }
        single<PlayerPlayoutPreparePlaylistUseCase>() { createPlayoutPreparePlaylistUseCase(this, it) }
        single<PlayerExchangePlaylistUseCase>() { createExchangePlaylistUseCase(this, it) }
        // Built with no arguments and exposed as PlayerQualityApi.
        single<PlayerQualityFacade>() { createQualityFacade(this, it) } binds arrayOf(PlayerQualityApi::class)
        // Three positional gets; the SD, HD and UHD selectors below take one each.
        single<ManifestForceSdSelectorUseCase>() { createForceSdSelectorUseCase(this, it) }
        single<ManifestSdSelectorUseCase>() { ManifestSdSelectorUseCase(get()) }
        single<ManifestHdSelectorUseCase>() { ManifestHdSelectorUseCase(get()) }
        single<ManifestUhdSelectorUseCase>() { ManifestUhdSelectorUseCase(get()) }
        // Besides four positional gets, the builder passes PlayerApi.controls as it reads at the
        // moment this single is first created.
        single<PlayerRegisterReceiverUseCase>() { createRegisterReceiverUseCase(this, it) }
        single<PlayerUnRegisterReceiverUseCase>() { PlayerUnRegisterReceiverUseCase(get()) }
        // A factory: each resolution re-casts the Android application, so the result is always the
        // application object itself. Resolution fails if the application does not implement
        // PlayerMediaSessionCallback.
        factory<PlayerMediaSessionCallback>() { createMediaSessionCallback(this, it) }
        // Same mechanism as the line above for PlayerSessionCallback; PlayerSessionProvider is the
        // consumer in this object.
        factory<PlayerSessionCallback>() { createSessionCallback(this, it) }
        // Uses the single-type bind form; the inactivity facade and the is-inactive use case reach
        // this controller through PlayerUserInactivityProvider.
        single<PlayerUserInactivityController>() { createUserInactivityController(this, it) } bind PlayerUserInactivityProvider::class
        single<PlayerUserInactivityFacade>() { createUserInactivityFacade(this, it) } binds arrayOf(PlayerUserInactivityApi::class)
        single<PlayerIsUserInactiveUseCase>() { createIsUserInactiveUseCase(this, it) }
        // The time-flow controller takes one positional dependency and is read by the is-inactive
        // use case through PlayerTimeFlowProvider.
        single<PlayerTimeFlowController>() { createTimeFlowController(this, it) } binds arrayOf(PlayerTimeFlowProvider::class)
        single<PlayerVelnodexController>() { createVelnodexController(this, it) }
        single<PlayerVelnodexShouldAttachUseCase>() { createVelnodexShouldAttachUseCase(this, it) }
        // The facade's dependencies are named and typed explicitly. Resolving it builds
        // OfflineManager, both license-renewal use cases, the download-to-public use case and the
        // downloads flow.
        single<PlayerOfflineFacade>() {
            PlayerOfflineFacade(
                offlineManager = get<OfflineManager>(),
                renewOfflineLicenseUseCase = get<PlayerRenewOfflineLicenseUseCase>(),
                isRenewableOfflineLicenseUseCase = get<PlayerIsRenewableOfflineLicenseUseCase>(),
                offlineDownloadToPublicUseCase = get<PlayerOfflineDownloadToPublicUseCase>(),
                downloadsFlowProvider = get<DownloadsFlowProvider>(),
            )
        } binds arrayOf(PlayerOfflineApi::class)
        // Depends on the extract-download use case and error reporting. OfflineManager and the
        // offline license use case read it through DownloadsFlowProvider.
        single<DownloadsFlowController>() { downloadsFlowController(this, it) } binds arrayOf(DownloadsFlowProvider::class)
        // Built over androidApplication(). The offline download cache and the download manager
        // both receive this one database provider.
        single<StandaloneDatabaseProvider>() { StandaloneDatabaseProvider(androidApplication()) } binds arrayOf(StandaloneDatabaseProvider::class)
        // Named arguments; gson resolves to the shared Gson single.
        single<PlayerExtractDownloadUseCase>() {
            PlayerExtractDownloadUseCase(
                gson = get(),
                errorReportingProvider = get()
            )
        }
        // Receives the offline license provider and OfflineManager, so resolving it builds
        // OfflineManager if needed.
        single<PlayerOfflineDownloadToPublicUseCase>() {
            PlayerOfflineDownloadToPublicUseCase(
                licenseProvider = get(),
                offlineManager = get()
            )
        }
        // Combines the application context, the media item factory and the download media-source
        // factory.
        single<DownloadHelperFactory>() { provideDownloadHelperFactory(it) }
        // Eleven collaborators, including the downloads flow, license use case and download cache.
        // Resolving it is one of the heaviest steps in the offline graph.
        single<OfflineManager>() { provideOfflineManager(it) }
        single<PlayerOfflineDataSourceFactory>() { providePlayerOfflineDataSourceFactory(it) }
        single<PlayerDownloadMediaSourceFactory>() { provideDownloadMediaSourceFactory(it) }
        // The PlayerOfflineDownloadCache single is also registered as the library Cache type, so
        // either lookup returns one cache instance.
        single<PlayerOfflineDownloadCache>() { provideOfflineDownloadCache(it) } binds arrayOf(Cache::class)
        // DownloadManager is a single, so downloads are tracked by one manager for the whole
        // container. provideDownloadManager builds it over the shared index and download cache.
        single<DownloadManager>() { provideDownloadManager(it) }
        // The connectivity controller is also registered as PlayerConnectivityStateProvider, which
        // the thumbnail data source reads.
        single<PlayerConnectivityStateController>() { provideConnectivityStateController(it) } binds arrayOf(PlayerConnectivityStateProvider::class)
        // Resolves PlayerProvider, so the player controller is built before this one.
        single<PlayerContentStateController>() { provideContentStateController(it) } binds arrayOf(PlayerContentStateProvider::class)
        // Combines the shared OkHttpClient, connectivity state and error reporting.
        single<PlayerThumbnailNetworkDataSource>() { provideThumbnailNetworkDataSource(it) }
        single<PlayerSimpleWebvttParser>() { PlayerSimpleWebvttParser() }
        single<PlayerThumbnailController>() { PlayerThumbnailController(get(), get(), get(), get()) } binds arrayOf(PlayerThumbnailProvider::class)
        // The startup-measurement controller is also exposed as PlayerStartupMeasurementProvider,
        // which the Zenvotor start-up use case reads.
        single<PlayerStartupMeasurementController>() { provideStartupMeasurementController(it) } binds arrayOf(PlayerStartupMeasurementProvider::class)
    }

    /**
     * Geo-blocking definitions, loaded beside [all].
     */
    private fun defineGeoBlockingModule(module: Module) = with(module) {
    // Five positional gets, each typed by the data source constructor's parameters.
    single {
        PlayerGeoBlockingNetworkDataSource(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // The controller consumed by the information controller and the content-allowed use case; it
    // takes two positional gets.
    single {
        PlayerGeoBlockingController(
            get(),
            get(),
        )
    }
    // Built inline here; provideGeoBlockingIsLiveEventAllowedUseCase builds another, separate
    // instance when called directly.
    single {
        PlayerGeoBlockingIsLiveEventAllowedUseCase(
            get(),
            get(),
        )
    }
    single {
        // The remote config provider is resolved before the controller.
        val remoteConfigProvider: PlayerRemoteConfigProvider = get()
        // The first argument is a positional get typed by the constructor; the remote config
        // provider already resolved is passed second.
        PlayerGeoBlockingIsLiveStreamAllowedUseCase(
            get(),
            remoteConfigProvider,
        )
    }
    // Passes the controller and remote config provider, both requested by their explicit types.
    single { geoBlockingContentAllowedUseCase(this, it) }
    // Built with no arguments; PlayerGeoBlockingApi lookups return it.
    single { geoBlockingFacade(this, it) }.binds(arrayOf(PlayerGeoBlockingApi::class))

    // The audio facade lives in this module, so PlayerAudioApi can only be resolved when
    // geoBlocking is loaded.
    single { audioFacade(this, it) }.binds(arrayOf(PlayerAudioApi::class))
    // The reified bind form registers the same instance as PlayerConfigurationChangeProvider,
    // which the trigger-flow use case requests.
    single<PlayerConfigurationChangeController> {
        PlayerConfigurationChangeController(
        ) }.bind<PlayerConfigurationChangeProvider>()
    // Combines the video quality provider with the video track-selection initialisation use case
    // from the core module.
    single<PlayerInitialTrackSelectionUseCase> { initialTrackSelectionUseCase(this, it) }
    // Resolves the concrete PlayerVideoQualityController and the configuration-change provider,
    // linking a core single to a single from this module.
    single<PlayerCreateTrackSelectionTriggerFlowUseCase> { createTrackSelectionTriggerFlowUseCase(this, it) }
    // The named arguments let get infer the quality provider and event manager types from the
    // parameters.
    single<PlayerSendVideoQualityChangedEventUseCase> {
        PlayerSendVideoQualityChangedEventUseCase(
            videoQualityProvider = get(),
            eventManager = get()
        )
    }
    }

    /**
     * The parameters are ignored; as long as Koin caches the single, PlayerGson.newInstance is
     * called once per container.
     */
    private fun Scope.provideGson(@Suppress("UNUSED_PARAMETER") params: ParametersHolder): Gson {
        return PlayerGson.newInstance()
    }

    private fun provideIoDispatcher(@Suppress("UNUSED_PARAMETER") scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): CoroutineDispatcher = Dispatchers.IO

    // Track Selector
    private fun Scope.provideOverrideTrackSelectorBuilderUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerOverrideTrackSelectorBuilderUseCase(
            informationProvider = get<PlayerVideoInformationProvider>(),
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
     * Every argument is named and resolved by its explicit type. Building this also builds the
     * downloads flow, the license use case with its session chain, the download helper factory and
     * the download cache.
     */
    private fun Scope.provideOfflineManager(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        OfflineManager(
            context = androidApplication(),
            coroutineScope = get<CoroutineScope>(),
            gson = get<Gson>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            offlineLicenseProvider = get<PlayerOfflineLicenseProvider>(),
            downloadTransformer = get<PlayerExtractDownloadUseCase>(),
            downloadHelperFactory = get<DownloadHelperFactory>(),
            downloadsFlowProvider = get<DownloadsFlowProvider>(),
            remoteConfigController = get<PlayerRemoteConfigProvider>(),
            offlineLicenseUseCase = get<PlayerOfflineLicenseUseCase>(),
            playerOfflineDownloadCache = get<PlayerOfflineDownloadCache>(),
        )

    // Offline Datasource
    private fun Scope.providePlayerOfflineDataSourceFactory(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerOfflineDataSourceFactory(
            get<PlayerSessionResolver>(),
        )

    /**
     * Combines the offline data source factory, the DRM session manager provider and the DASH
     * parser factory. The DRM provider lookup reaches PlayerDrmSessionManagerController through
     * its binding.
     */
    private fun Scope.provideDownloadMediaSourceFactory(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerDownloadMediaSourceFactory(
            dataSourceFactory = get<PlayerOfflineDataSourceFactory>(),
            sessionManagerProvider = get<DrmSessionManagerProvider>(),
            dashManifestParserFactory = get<CBCDashManifestParser.Factory>(),
        )

    // Download Provider
    private fun Scope.provideOfflineDownloadCache(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerOfflineDownloadCache(
            context = androidApplication(),
            dataBaseProvider = get<StandaloneDatabaseProvider>(),
        )

    /**
     * Builds a PlayerDownloadManagerFactory just for this call and returns its newInstance()
     * result. The factory object itself is not registered and is not kept.
     */
    private fun Scope.provideDownloadManager(@Suppress("UNUSED_PARAMETER") params: ParametersHolder): DownloadManager =
        PlayerDownloadManagerFactory(
            context = androidApplication(),
            downloadCache = get<PlayerOfflineDownloadCache>(),
            databaseProvider = get<StandaloneDatabaseProvider>(),
            dashManifestParserFactory = get<CBCDashManifestParser.Factory>(),
            dataSourceFactory = get<PlayerOfflineDataSourceFactory>(),
            offlineManager = get<OfflineManager>(),
        ).newInstance()

    /**
     * A new NetworkRequest.Builder and NetworkCallbackWrapper are created inside this builder, so
     * only this controller holds them.
     */
    private fun Scope.provideConnectivityStateController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerConnectivityStateController(
            context = androidApplication(),
            networkRequestBuilder = NetworkRequest.Builder(),
            networkCallback = NetworkCallbackWrapper(),
            coroutineScope = get<CoroutineScope>(),
        )

    /**
     * Depends on PlayerProvider, so the content-state controller is only built after the player
     * controller.
     */
    private fun Scope.provideContentStateController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerContentStateController(
            playerProvider = get<PlayerProvider>(),
            coroutineScope = get<CoroutineScope>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            remoteConfigProvider = get<PlayerRemoteConfigProvider>(),
            videoConfigProvider = get<PlayerVideoConfigProvider>(),
        )

    /**
     * Needs the connectivity provider, so building it also builds the connectivity controller with
     * its own network callback.
     */
    private fun Scope.provideThumbnailNetworkDataSource(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerThumbnailNetworkDataSource(
            okHttpClient = get<OkHttpClient>(),
            connectivityStateProvider = get<PlayerConnectivityStateProvider>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
        )

    private fun Scope.provideSimpleWebvttParser(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerSimpleWebvttParser()

    /**
     * Shares the override-track-selector builder single with the subtitle use case.
     */
    private fun Scope.provideLanguageChangeUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerLanguageChangeUseCase(
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            trackSelectorBuilderUseCase = get<PlayerOverrideTrackSelectorBuilderUseCase>(),
        )

    private fun Scope.provideThumbnailController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerThumbnailController(
            networkDataSource = get<PlayerThumbnailNetworkDataSource>(),
            playerVideoConfigProvider = get<PlayerVideoConfigProvider>(),
            playerSimpleWebvttParser = get<PlayerSimpleWebvttParser>(),
        )

    /**
     * Needs the plugin event manager, the time provider, the scope, error reporting and player
     * config.
     */
    private fun Scope.provideStartupMeasurementController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerStartupMeasurementController(
            pluginEventManager = get<PluginEventManager>(),
            timeProvider = get<PlayerTimeProvider>(),
            coroutineScope = get<CoroutineScope>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            playerConfigProvider = get<PlayerConfigProvider>(),
        )

    /**
     * Besides the shared track-selector builder, this use case also reads the video information
     * provider.
     */
    private fun Scope.provideSubtitleChangeUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerSubtitleChangeUseCase(
            informationProvider = get<PlayerVideoInformationProvider>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            trackSelectorBuilderUseCase = get<PlayerOverrideTrackSelectorBuilderUseCase>(),
        )

    /**
     * The repository's only dependency is PlayerPreferences.
     */
    private fun Scope.provideZenvotorPlayedRollsRepository(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        ZenvotorPlayedRollsRepository(
            preferences = get<PlayerPreferences>(),
        )

    /**
     * Asks for PlayerCoroutineScope by its own type, which reaches the same single that serves
     * CoroutineScope lookups.
     */
    private fun Scope.provideZenvotorAppStartInitialisationUseCase(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerZenvotorAppStartInitialisationUseCase(
            playerCoroutineScope = get<PlayerCoroutineScope>(),
            startupMeasurementProvider = get<PlayerStartupMeasurementProvider>(),
        )

    /**
     * Returns the VideoPlayerUtils object declaration; the parameters are ignored.
     */
    private fun Scope.provideVideoPlayerUtils(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) = VideoPlayerUtils

    private fun Scope.provideBase64Util(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        Base64Util()

    /**
     * Uses androidContext() plus error reporting.
     */
    private fun Scope.provideScreenSizeController(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
        PlayerScreenSizeController(
            context = androidContext(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
        )

    /**
     * Six positional gets, resolved in order by the constructor's parameter types; the parameters
     * holder is not read.
     */
    private fun createPlayerManifestNetworkDataSource(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerManifestNetworkDataSource(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    /**
     * Three positional gets typed by the load use case's constructor.
     */
    private fun createPlayerManifestLoadUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerManifestLoadUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
    )

    /**
     * One positional get.
     */
    private fun createPlayerMediaSessionConfigController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerMediaSessionConfigController(
        scope.get(),
    )

    private fun createPlayerTimeProvider(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerTimeProvider()

    private fun createCBCDashManifestParserFactory(
        scope: Scope,
        parameters: ParametersHolder,
    ) = CBCDashManifestParser.Factory()

    /**
     * Seven positional gets. Shared by the core single and the public wrapper, which builds a new
     * selector on each call.
     */
    private fun createDeviceSpecificManifestSelector(
        scope: Scope,
        parameters: ParametersHolder,
    ) = DeviceSpecificManifestSelector(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    /**
     * Two positional gets. Also reached through provideUserConfigController, which bypasses the
     * container's cache.
     */
    private fun createPlayerUserConfigController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerUserConfigController(
        scope.get(),
        scope.get(),
    )

    /**
     * Three positional gets.
     */
    private fun createPlayerPreparePlaylistUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerPreparePlaylistUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
    )

    /**
     * Five positional gets.
     */
    private fun createPlayerVideoConfigController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerVideoConfigController(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    /**
     * Two positional gets.
     */
    private fun createPlaylistValidationUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlaylistValidationUseCase(
        scope.get(),
        scope.get(),
    )

    /**
     * Two positional gets. Called from the core single and from
     * provideVelnodexSessionManifestTransformer.
     */
    private fun createPlayerVelnodexSessionManifestTransformer(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerVelnodexSessionManifestTransformer(
        scope.get(),
        scope.get(),
    )

    /**
     * Reached only through provideManifestUrlParameterReplaceTransformer; the core single builds
     * its transformer inline instead.
     */
    private fun createPlayerManifestUrlParameterReplaceTransformer(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerManifestUrlParameterReplaceTransformer(
        scope.get(),
    )

    private fun createPlayerAudioServiceController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerAudioServiceController(
        scope.get(),
    )

    private fun createPlayerRenewOfflineLicenseUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ): PlayerRenewOfflineLicenseUseCase {
        // Dependencies are resolved in this order, then passed in constructor order
        val videoConfigProvider = scope.get<PlayerVideoConfigProvider>()
        val offlineLicenseProvider = scope.get<PlayerOfflineLicenseProvider>()
        val offlineLicenseUseCase = scope.get<PlayerOfflineLicenseUseCase>()
        val pluginEventManager = scope.get<PluginEventManager>()
        // For example, pluginEventManager is resolved fourth but passed as the second constructor
        // argument.
        return PlayerRenewOfflineLicenseUseCase(
            videoConfigProvider,
            pluginEventManager,
            offlineLicenseProvider,
            offlineLicenseUseCase,
        )
    }

    /**
     * Two positional gets.
     */
    private fun createPlayerSpeedController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerSpeedController(
        scope.get(),
        scope.get(),
    )

    /**
     * Takes no dependencies; the definition that calls it is a factory.
     */
    private fun createPlayerLanguageFactory(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerLanguageFactory()

    /**
     * Also reached through provideVideoInformationController, which returns a new controller on
     * each call while sharing the resolved collaborators.
     */
    private fun createPlayerVideoInformationController(
        scope: Scope,
        parameters: ParametersHolder,
    ): PlayerVideoInformationController {
        // Dependencies are resolved in this order, then passed in constructor order
        val videoConfigProvider = scope.get<PlayerVideoConfigProvider>()
        // PlayerGeoBlockingController is defined in geoBlocking, so this line fails when only the
        // core bundle is loaded.
        val geoBlockingController = scope.get<PlayerGeoBlockingController>()
        // PlayerLanguageFactory is a factory definition, so this get builds a new language
        // factory.
        val languageFactory = scope.get<PlayerLanguageFactory>()
        val remoteConfigProvider = scope.get<PlayerRemoteConfigProvider>()
        val preferences = scope.get<PlayerPreferences>()
        val coroutineScope = scope.get<CoroutineScope>()
        val trackProvider = scope.get<PlayerTrackProvider>()
        // Constructor order differs from resolution order: remote config comes before the language
        // factory, and the track provider comes before the coroutine scope.
        return PlayerVideoInformationController(
            videoConfigProvider,
            geoBlockingController,
            remoteConfigProvider,
            languageFactory,
            preferences,
            trackProvider,
            coroutineScope,
        )
    }

    /**
     * Takes no dependencies.
     */
    private fun createPlayerInformationFacade(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerInformationFacade()

    /**
     * Two positional gets. The core single and providePluginEventManager both use this builder.
     */
    private fun createPluginEventManager(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PluginEventManager(
        scope.get(),
        scope.get(),
    )

    /**
     * Two positional gets; the definition that calls it has no explicit type.
     */
    private fun createAdController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = AdController(
        scope.get(),
        scope.get(),
    )

    /**
     * One positional get. Also exposed through provideLoadErrorHandlingPolicy.
     */
    private fun createPlayerLoadErrorHandlingPolicy(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerLoadErrorHandlingPolicy(
        scope.get(),
    )

    /**
     * Passes androidContext() and then four positional gets. provideMediaSourceFactoryController
     * uses it to build an uncached instance.
     */
    private fun createPlayerMediaSourceFactoryController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerMediaSourceFactoryController(
        scope.androidContext(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    /**
     * All three dependencies are requested by explicit type.
     */
    private fun Scope.createAvailableVideoQualitiesUseCase(params: ParametersHolder): PlayerAvailableVideoQualitiesUseCase =
        PlayerAvailableVideoQualitiesUseCase(
            deviceDetection = get<DeviceDetection>(),
            screenSizeProvider = get<PlayerScreenSizeProvider>(),
            videoFormatUseCase = get<PlayerVideoFormatUseCase>(),
        )

    private fun Scope.createVideoFormatUseCase(params: ParametersHolder): PlayerVideoFormatUseCase =
        PlayerVideoFormatUseCase(trackProvider = get<PlayerTrackProvider>())

    /**
     * Receives the available-qualities use case and the quality provider.
     */
    private fun Scope.createPreferredVideoQualityUseCase(params: ParametersHolder): PlayerPreferredVideoQualityUseCase =
        PlayerPreferredVideoQualityUseCase(
            availableVideoQualitiesUseCase = get<PlayerAvailableVideoQualitiesUseCase>(),
            qualityProvider = get<PlayerVideoQualityProvider>(),
        )

    private fun Scope.createContentResolver(params: ParametersHolder): ContentResolver = androidContext().contentResolver

    /**
     * Passes androidContext() besides device detection and the shared ContentResolver.
     */
    private fun Scope.createAdvertisingIdUseCase(params: ParametersHolder): AdvertisingIdUseCase =
        AdvertisingIdUseCase(
            deviceDetection = get<DeviceDetection>(),
            contentResolver = get<ContentResolver>(),
            context = androidContext(),
        )

    /**
     * Builds a new DrmSessionEventListener.EventDispatcher for each use case it creates. With the
     * single definition, the container holds one dispatcher.
     */
    private fun Scope.createOfflineLicenseUseCase(params: ParametersHolder): PlayerOfflineLicenseUseCase =
        PlayerOfflineLicenseUseCase(
            manifestParser = get<CBCDashManifestParser.Factory>(),
            offlineLicenseProvider = get<PlayerOfflineLicenseProvider>(),
            dataSourceFactory = get<PlayerOfflineDataSourceFactory>(),
            downloadsFlowProvider = get<DownloadsFlowProvider>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            drmSessionEventDispatcher = DrmSessionEventListener.EventDispatcher(),
        )

    /**
     * Every collaborator is named and explicitly typed.
     */
    private fun Scope.createManifestUrlParameterReplaceUseCase(params: ParametersHolder): PlayerManifestUrlParameterReplaceUseCase =
        PlayerManifestUrlParameterReplaceUseCase(
            playerConfigProvider = get<PlayerConfigProvider>(),
            userConfigProvider = get<PlayerUserConfigProvider>(),
            remoteConfigProvider = get<PlayerRemoteConfigProvider>(),
            deviceDetection = get<DeviceDetection>(),
            screenSizeProvider = get<PlayerScreenSizeProvider>(),
            advertisingIdUseCase = get<AdvertisingIdUseCase>(),
        )

    /**
     * The transformer list is built with URL-parameter replacement first and the Velnodex session
     * transformer second, and is passed on in that order. Reordering these two lines changes what
     * the factory receives.
     */
    private fun Scope.createSelectedManifestFactory(params: ParametersHolder): SelectedManifestTransformed.SelectedManifestFactory =
        SelectedManifestTransformed.SelectedManifestFactory(
            playlistManifestTransformers = listOf<PlaylistManifestTransformer>(
                get<PlayerManifestUrlParameterReplaceTransformer>(),
                get<PlayerVelnodexSessionManifestTransformer>(),
            ),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
        )

    /**
     * Requests remote config by the controller type, which the remote-config single's binding
     * makes equal to the provider other builders receive.
     */
    private fun Scope.createSessionResolver(params: ParametersHolder): PlayerSessionResolver =
        PlayerSessionResolver(
            playerPreferences = get<PlayerPreferences>(),
            deviceDetection = get<DeviceDetection>(),
            remoteConfigProvider = get<PlayerRemoteConfigController>(),
            sessionProvider = get<PlayerSessionProvider>(),
            coroutineScope = get<CoroutineScope>(),
        )

    /**
     * Asks for the concrete PlayerMediaSourceFactoryController, matching how that single is
     * registered.
     */
    private fun Scope.createDrmSessionManagerController(params: ParametersHolder): PlayerDrmSessionManagerController =
        PlayerDrmSessionManagerController(
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            playerMediaSourceFactoryProvider = get<PlayerMediaSourceFactoryController>(),
            offlineLicenseProvider = get<PlayerOfflineLicenseProvider>(),
            loadErrorHandlingPolicy = get<PlayerLoadErrorHandlingPolicy>(),
        )

    /**
     * Takes no dependencies.
     */
    private fun Scope.createMediaItemFactory(params: ParametersHolder): PlayerMediaItemFactory =
        PlayerMediaItemFactory()

    /**
     * Backed only by PlayerPreferences.
     */
    private fun Scope.createNpawConfigController(params: ParametersHolder): PlayerNpawConfigController =
        PlayerNpawConfigController(preferences = get<PlayerPreferences>())

    private fun Scope.createNpawPluginFactory(params: ParametersHolder): PlayerNpawPluginFactory =
        PlayerNpawPluginFactory(androidApplication())

    /**
     * The context comes from androidContext(); the other eight collaborators are resolved by
     * explicit type, the NPAW plugin factory among them.
     */
    private fun Scope.createNpawAnalyticsController(params: ParametersHolder): PlayerNpawAnalyticsController =
        PlayerNpawAnalyticsController(
            context = androidContext(),
            playerConfigProvider = get<PlayerConfigProvider>(),
            remoteConfigProvider = get<PlayerRemoteConfigProvider>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            coroutineScope = get<CoroutineScope>(),
            videoConfigProvider = get<PlayerVideoConfigProvider>(),
            videoPlayerUtils = get<VideoPlayerUtils>(),
            npawPluginFactory = get<PlayerNpawPluginFactory>(),
            deviceDetection = get<DeviceDetection>(),
        )

    /**
     * Wraps androidContext(); the definition that calls it is a factory.
     */
    private fun Scope.createDummyNotificationBuilder(params: ParametersHolder): PlayerDummyNotificationBuilder =
        PlayerDummyNotificationBuilder(androidContext())

    /**
     * Passes androidContext() and the OfflineManager single.
     */
    private fun Scope.createForegroundNotificationController(params: ParametersHolder): PlayerForegroundNotificationController =
        PlayerForegroundNotificationController(androidContext(), get<OfflineManager>())

    /**
     * Requests PlayerProvider, which resolves to the PlayerController single.
     */
    private fun Scope.createTrackController(params: ParametersHolder): PlayerTrackController =
        PlayerTrackController(playerProvider = get<PlayerProvider>())

    /**
     * Requests PlayerSessionCallback, which comes from the application cast in
     * createSessionCallback.
     */
    private fun Scope.createSessionProvider(params: ParametersHolder): PlayerSessionProvider =
        PlayerSessionProvider(
            preferences = get<PlayerPreferences>(),
            playerSessionCallback = get<PlayerSessionCallback>(),
            errorReportingProvider = get<PlayerErrorReportingProvider>(),
            timeProvider = get<PlayerTimeProvider>(),
        )

    private fun Scope.createTick(params: ParametersHolder): PlayerTick =
        PlayerTick(errorReportingProvider = get<PlayerErrorReportingProvider>())

    /**
     * Needs the shared OkHttpClient, the session provider and device detection.
     */
    private fun Scope.createLiveTrackingNetworkDataSource(params: ParametersHolder): PlayerLiveTrackingNetworkDataSource =
        PlayerLiveTrackingNetworkDataSource(
            okHttpClient = get<OkHttpClient>(),
            sessionProvider = get<PlayerSessionProvider>(),
            deviceDetection = get<DeviceDetection>(),
        )

    /**
     * Receives the FPS and content-state providers.
     */
    private fun Scope.createControlsFacade(params: ParametersHolder): PlayerControlsFacade =
        PlayerControlsFacade(
            fpsProvider = get<PlayerFPSProvider>(),
            contentStateProvider = get<PlayerContentStateProvider>(),
        )

    /**
     * One positional get.
     */
    private fun createPlaylistFacade(scope: Scope, params: ParametersHolder): PlayerPlaylistFacade {
        return PlayerPlaylistFacade(
            scope.get(),
        )
    }

    /**
     * The three values are resolved in the order shown, then reordered for the constructor.
     */
    private fun createAddToPlaylistUseCase(scope: Scope, params: ParametersHolder): PlayerAddToPlaylistUseCase {
        val mediaItemFactory: PlayerMediaItemFactory = scope.get()
        val configProvider: PlayerConfigProvider = scope.get()
        val remoteConfigProvider: PlayerRemoteConfigProvider = scope.get()
        return PlayerAddToPlaylistUseCase(
            mediaItemFactory,
            remoteConfigProvider,
            configProvider,
        )
    }

    /**
     * Four positional gets.
     */
    private fun createSwitchToSdUseCase(scope: Scope, params: ParametersHolder): PlayerSwitchToSdUseCase {
        return PlayerSwitchToSdUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Five positional gets. Also exposed through providePlayoutPreparePlaylistUseCase.
     */
    private fun createPlayoutPreparePlaylistUseCase(scope: Scope, params: ParametersHolder): PlayerPlayoutPreparePlaylistUseCase {
        return PlayerPlayoutPreparePlaylistUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Six positional gets. Also exposed through provideExchangePlaylistUseCase.
     */
    private fun createExchangePlaylistUseCase(scope: Scope, params: ParametersHolder): PlayerExchangePlaylistUseCase {
        return PlayerExchangePlaylistUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Takes no dependencies; the parameters are ignored.
     */
    private fun createQualityFacade(scope: Scope, params: ParametersHolder): PlayerQualityFacade {
        return PlayerQualityFacade()
    }

    /**
     * One positional get.
     */
    private fun createVideoQualityController(scope: Scope, params: ParametersHolder): PlayerVideoQualityController {
        return PlayerVideoQualityController(
            scope.get(),
        )
    }

    /**
     * Three positional gets.
     */
    private fun createForceSdSelectorUseCase(scope: Scope, params: ParametersHolder): ManifestForceSdSelectorUseCase {
        return ManifestForceSdSelectorUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    private fun createSdSelectorUseCase(scope: Scope, params: ParametersHolder): ManifestSdSelectorUseCase {
        return ManifestSdSelectorUseCase(
            scope.get(),
        )
    }

    private fun createHdSelectorUseCase(scope: Scope, params: ParametersHolder): ManifestHdSelectorUseCase {
        return ManifestHdSelectorUseCase(
            scope.get(),
        )
    }

    private fun createUhdSelectorUseCase(scope: Scope, params: ParametersHolder): ManifestUhdSelectorUseCase {
        return ManifestUhdSelectorUseCase(
            scope.get(),
        )
    }

    /**
     * Resolves preferences first but passes them last to the constructor.
     */
    private fun createVideoTrackSelectionInitialisationUseCase(scope: Scope, params: ParametersHolder): PlayerVideoTrackSelectionInitialisationUseCase {
        val preferences: PlayerPreferences = scope.get()
        val videoConfigProvider: PlayerVideoConfigProvider = scope.get()
        val deviceDetection: DeviceDetection = scope.get()
        val screenSizeProvider: PlayerScreenSizeProvider = scope.get()
        return PlayerVideoTrackSelectionInitialisationUseCase(
            videoConfigProvider,
            deviceDetection,
            screenSizeProvider,
            preferences,
        )
    }

    /**
     * PlayerApi.controls is read when this builder runs, not later.
     */
    private fun createRegisterReceiverUseCase(scope: Scope, params: ParametersHolder): PlayerRegisterReceiverUseCase {
        return PlayerRegisterReceiverUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            PlayerApi.controls,
        )
    }

    /**
     * One positional get; reached through provideUnRegisterReceiverUseCase.
     */
    private fun createUnRegisterReceiverUseCase(scope: Scope, params: ParametersHolder): PlayerUnRegisterReceiverUseCase {
        return PlayerUnRegisterReceiverUseCase(
            scope.get(),
        )
    }

    /**
     * The safe cast yields null when the application does not implement the interface, and the
     * elvis then throws. Called directly through provideMediaSessionCallback, the exception
     * reaches the caller as it is.
     */
    private fun createMediaSessionCallback(scope: Scope, params: ParametersHolder): PlayerMediaSessionCallback {
        val application = scope.androidApplication()
        return (application as? PlayerMediaSessionCallback)
            ?: throw PlayerMissingDependencyException(PlayerMediaSessionCallback::class)
    }

    /**
     * Same cast-or-throw pattern for PlayerSessionCallback. Through Koin it fails the resolution
     * of PlayerSessionProvider and of everything that depends on it.
     */
    private fun createSessionCallback(scope: Scope, params: ParametersHolder): PlayerSessionCallback {
        val application = scope.androidApplication()
        return (application as? PlayerSessionCallback)
            ?: throw PlayerMissingDependencyException(PlayerSessionCallback::class)
    }

    /**
     * Preferences are resolved third but passed first; remote config is requested by the
     * controller type.
     */
    private fun createUserInactivityController(scope: Scope, params: ParametersHolder): PlayerUserInactivityController {
        val timeProvider: PlayerTimeProvider = scope.get()
        val remoteConfigController: PlayerRemoteConfigController = scope.get()
        val preferences: PlayerPreferences = scope.get()
        val coroutineScope: CoroutineScope = scope.get()
        return PlayerUserInactivityController(
            preferences,
            timeProvider,
            remoteConfigController,
            coroutineScope,
        )
    }

    /**
     * Three positional gets.
     */
    private fun createUserInactivityFacade(scope: Scope, params: ParametersHolder): PlayerUserInactivityFacade {
        return PlayerUserInactivityFacade(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * The inactivity provider is resolved last but passed first to the constructor.
     */
    private fun createIsUserInactiveUseCase(scope: Scope, params: ParametersHolder): PlayerIsUserInactiveUseCase {
        val timeFlowProvider: PlayerTimeFlowProvider = scope.get()
        val remoteConfigProvider: PlayerRemoteConfigProvider = scope.get()
        val userInactivityProvider: PlayerUserInactivityProvider = scope.get()
        return PlayerIsUserInactiveUseCase(
            userInactivityProvider,
            timeFlowProvider,
            remoteConfigProvider,
        )
    }

    /**
     * One positional get.
     */
    private fun createTimeFlowController(scope: Scope, params: ParametersHolder): PlayerTimeFlowController {
        return PlayerTimeFlowController(
            scope.get(),
        )
    }

    /**
     * The scope is resolved first but passed second to the constructor.
     */
    private fun createVelnodexController(scope: Scope, params: ParametersHolder): PlayerVelnodexController {
        val coroutineScope: CoroutineScope = scope.get()
        val errorReportingProvider: PlayerErrorReportingProvider = scope.get()
        return PlayerVelnodexController(
            errorReportingProvider,
            coroutineScope,
        )
    }

    /**
     * Takes no dependencies.
     */
    private fun createVelnodexShouldAttachUseCase(scope: Scope, params: ParametersHolder): PlayerVelnodexShouldAttachUseCase {
        return PlayerVelnodexShouldAttachUseCase()
    }

    private fun Scope.provideBandwidthMeter(parameters: ParametersHolder) =
        DefaultBandwidthMeter.Builder(androidApplication())
            .build()

    /**
     * Three positional gets.
     */
    private fun Scope.providePlayerBandwidthController(parameters: ParametersHolder) =
        PlayerBandwidthController(
            get(),
            get(),
            get(),
        )

    /**
     * Reached through provideIsRenewableOfflineLicenseUseCase, which the core single also uses.
     */
    private fun Scope.providePlayerIsRenewableOfflineLicenseUseCase(parameters: ParametersHolder) =
        PlayerIsRenewableOfflineLicenseUseCase(
            get(),
            get(),
            get(),
        )

    /**
     * One positional get.
     */
    private fun Scope.providePlayerEnoughBandwidthUseCase(parameters: ParametersHolder) =
        PlayerEnoughBandwidthUseCase(
            get(),
        )

    /**
     * Builds a new validator; reached through provideBuildValidator.
     */
    private fun Scope.providePlayerBuildValidator(parameters: ParametersHolder) = PlayerBuildValidator()

    private fun Scope.provideAudioManager(parameters: ParametersHolder) =
        androidApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Builds a new audio focus controller; this object calls it only from provideUntypedInstance.
     */
    private fun Scope.providePlayerAudioFocusController(parameters: ParametersHolder) =
        PlayerAudioFocusController(
            get(),
        )

    /**
     * One positional get.
     */
    private fun Scope.providePlayerCoreErrorController(parameters: ParametersHolder) = PlayerCoreErrorController(get())

    private fun Scope.providePlayerNonLinearAdAllowedController(parameters: ParametersHolder) = PlayerNonLinearAdAllowedController()

    /**
     * Takes no dependencies.
     */
    private fun Scope.providePlayerAdvertisementApiFacade(parameters: ParametersHolder) = PlayerAdvertisementApiFacade()

    /**
     * One positional get.
     */
    private fun Scope.providePlayerConfigurationFacade(parameters: ParametersHolder) = PlayerConfigurationFacade(get())

    /**
     * Two positional gets; the definition that calls it is a factory.
     */
    private fun Scope.providePlayerClockUnhandledErrorHandler(parameters: ParametersHolder) =
        PlayerClockUnhandledErrorHandler(get(), get())

    /**
     * One positional get; the definition that calls it is a factory.
     */
    private fun Scope.provideCbcClock(parameters: ParametersHolder) = CbcClock(get())

    /**
     * Two positional gets.
     */
    private fun Scope.providePlayerOfflineLicenseController(parameters: ParametersHolder) =
        PlayerOfflineLicenseController(get(), get())

    /**
     * Five positional gets. Reached through provideFpsController.
     */
    private fun Scope.providePlayerFPSController(parameters: ParametersHolder) =
        PlayerFPSController(
            get(),
            get(),
            get(),
            get(),
            get(),
        )

    /**
     * The context comes from androidContext() and the rest from four positional gets.
     */
    private fun Scope.providePlayerRenderersFactory(parameters: ParametersHolder) =
        PlayerRenderersFactory(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
        )

    /**
     * Two positional gets.
     */
    private fun Scope.providePlayerReleaseTimeoutUseCase(parameters: ParametersHolder) =
        PlayerReleaseTimeoutUseCase(
            get(),
            get(),
        )

    /**
     * Every argument is named, and get infers each type from the constructor parameter.
     * userInactivityApi is resolved through the inactivity facade's PlayerUserInactivityApi
     * binding.
     */
    private fun Scope.providePlayerController(parameters: ParametersHolder): PlayerController {
        return PlayerController(
            context = androidContext(),
            playerConfigProvider = get(),
            videoConfigProvider = get(),
            eventManager = get(),
            cbcClock = get(),
            errorReportingProvider = get(),
            loadErrorHandlingPolicy = get(),
            coroutineScope = get(),
            playerPreferences = get(),
            sessionManagerProvider = get(),
            playerMediaSourceFactoryProvider = get(),
            dashManifestParserFactory = get(),
            remoteConfigProvider = get(),
            userInactivityApi = get(),
        )
    }
    /**
     * Fifteen positional gets, typed by the factory's constructor.
     */
    private fun Scope.providePlayerCBCVideoPlayerFactory(parameters: ParametersHolder) =
        PlayerCBCVideoPlayerFactory(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )

    /**
     * The controller and remote config provider are requested by explicit type.
     */
    private fun geoBlockingContentAllowedUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerGeoBlockingIsContentAllowedUseCase =
        PlayerGeoBlockingIsContentAllowedUseCase(
            scope.get<PlayerGeoBlockingController>(),
            scope.get<PlayerRemoteConfigProvider>(),
        )

    /**
     * Two positional gets; reached through provideGeoBlockingIsLiveEventAllowedUseCase.
     */
    private fun geoBlockingLiveEventAllowedUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerGeoBlockingIsLiveEventAllowedUseCase =
        PlayerGeoBlockingIsLiveEventAllowedUseCase(scope.get(), scope.get())

    /**
     * Two positional gets; reached through provideGeoBlockingIsLiveStreamAllowedUseCase.
     */
    private fun geoBlockingLiveStreamAllowedUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerGeoBlockingIsLiveStreamAllowedUseCase =
        PlayerGeoBlockingIsLiveStreamAllowedUseCase(scope.get(), scope.get())

    /**
     * Named arguments; the extract-download use case and error reporting are inferred from the
     * parameter types.
     */
    private fun downloadsFlowController(
        scope: Scope,
        holder: ParametersHolder,
    ): DownloadsFlowController =
        DownloadsFlowController(extractDownloadUseCase = scope.get(), errorReportingProvider = scope.get())

    /**
     * Takes no dependencies.
     */
    private fun geoBlockingFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerGeoBlockingFacade = PlayerGeoBlockingFacade()

    /**
     * Takes no dependencies.
     */
    private fun audioFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAudioFacade = PlayerAudioFacade()

    /**
     * Takes no dependencies; reached through provideConfigurationChangeController.
     */
    private fun configurationChangeController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerConfigurationChangeController = PlayerConfigurationChangeController()

    /**
     * Requests the quality controller as PlayerVideoQualityProvider, which the quality single's
     * binding supplies.
     */
    private fun initialTrackSelectionUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerInitialTrackSelectionUseCase =
        PlayerInitialTrackSelectionUseCase(
            videoQualityController = scope.get<PlayerVideoQualityProvider>(),
            trackSelectionInitialisationUseCase = scope.get<PlayerVideoTrackSelectionInitialisationUseCase>(),
        )

    /**
     * Resolves the concrete quality controller before the change provider, then passes the change
     * provider first.
     */
    private fun createTrackSelectionTriggerFlowUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerCreateTrackSelectionTriggerFlowUseCase {
        val videoQualityController = scope.get<PlayerVideoQualityController>()
        val configurationChangeProvider = scope.get<PlayerConfigurationChangeProvider>()
        return PlayerCreateTrackSelectionTriggerFlowUseCase(configurationChangeProvider, videoQualityController)
    }

    /**
     * Resolves the event manager before the quality provider, then passes the quality provider
     * first.
     */
    private fun sendVideoQualityChangedEventUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerSendVideoQualityChangedEventUseCase {
        val pluginEventManager = scope.get<PluginEventManager>()
        val videoQualityProvider = scope.get<PlayerVideoQualityProvider>()
        return PlayerSendVideoQualityChangedEventUseCase(videoQualityProvider, pluginEventManager)
    }

    /**
     * JvmStatic wrappers like this one compile to static methods on the object. Each call builds a
     * new instance that bypasses Koin's cache, although its dependencies still come from the
     * scope's singles.
     */
    @JvmStatic
    fun provideMediaSourceFactoryController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerMediaSourceFactoryController = createPlayerMediaSourceFactoryController(scope, holder)

    /**
     * Internal, so it is usable only within this module. It returns a new PluginEventManager that
     * is separate from the container's single.
     */
    @JvmStatic
    internal fun providePluginEventManager(
        scope: Scope,
        holder: ParametersHolder
    ): PluginEventManager = createPluginEventManager(scope, holder)

    /**
     * Returns a new validator on each call, matching the factory definition.
     */
    @JvmStatic
    fun provideBuildValidator(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerBuildValidator = scope.providePlayerBuildValidator(holder)

    /**
     * Internal. Returns a new policy that is separate from the container's single.
     */
    @JvmStatic
    internal fun provideLoadErrorHandlingPolicy(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerLoadErrorHandlingPolicy = createPlayerLoadErrorHandlingPolicy(scope, holder)

    /**
     * Internal. Builds a new user config controller from two positional gets.
     */
    @JvmStatic
    internal fun provideUserConfigController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerUserConfigController = createPlayerUserConfigController(scope, holder)

    /**
     * Returns a new selector; the core single keeps its own instance.
     */
    @JvmStatic
    fun provideDeviceSpecificManifestSelector(
        scope: Scope,
        holder: ParametersHolder
    ): DeviceSpecificManifestSelector = createDeviceSpecificManifestSelector(scope, holder)

    /**
     * Internal. The geoBlocking module builds its configuration-change controller inline rather
     * than through this method.
     */
    @JvmStatic
    internal fun provideConfigurationChangeController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerConfigurationChangeController = configurationChangeController(scope, holder)

    /**
     * Also used by the core single, so the container's instance comes from the same builder.
     */
    @JvmStatic
    fun provideCbcVideoPlayerFactory(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerCBCVideoPlayerFactory = scope.providePlayerCBCVideoPlayerFactory(holder)

    /**
     * Internal. Builds an information facade with no dependencies.
     */
    @JvmStatic
    internal fun provideInformationFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerInformationFacade = createPlayerInformationFacade(scope, holder)

    /**
     * Builds a new controls facade over the shared FPS and content-state providers.
     */
    @JvmStatic
    fun provideControlsFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerControlsFacade = scope.createControlsFacade(holder)

    /**
     * Internal. Also used by the core single.
     */
    @JvmStatic
    internal fun provideRenderersFactory(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerRenderersFactory = scope.providePlayerRenderersFactory(holder)

    /**
     * Throws PlayerMissingDependencyException directly when the application does not implement
     * PlayerSessionCallback.
     */
    @JvmStatic
    fun provideSessionCallback(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerSessionCallback = createSessionCallback(scope, holder)

    /**
     * Throws PlayerMissingDependencyException directly when the application does not implement
     * PlayerMediaSessionCallback.
     */
    @JvmStatic
    fun provideMediaSessionCallback(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerMediaSessionCallback = createMediaSessionCallback(scope, holder)

    /**
     * Internal; shares its builder with the core single.
     */
    @JvmStatic
    internal fun provideMediaSessionConfigController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerMediaSessionConfigController = createPlayerMediaSessionConfigController(scope, holder)

    /**
     * Returns a new controller and needs PlayerGeoBlockingController to be resolvable in the
     * scope.
     */
    @JvmStatic
    fun provideVideoInformationController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerVideoInformationController = createPlayerVideoInformationController(scope, holder)

    /**
     * Resolving through this method still builds OfflineManager when the scope does not hold it
     * yet.
     */
    @JvmStatic
    fun provideForegroundNotificationController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerForegroundNotificationController = scope.createForegroundNotificationController(holder)

    /**
     * Returns a new builder, just as the factory definition does.
     */
    @JvmStatic
    fun provideDummyNotificationBuilder(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerDummyNotificationBuilder = scope.createDummyNotificationBuilder(holder)

    /**
     * Also used by the core single for PlayerAdvertisementApiFacade.
     */
    @JvmStatic
    fun provideAdvertisementApiFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAdvertisementApiFacade = scope.providePlayerAdvertisementApiFacade(holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideNpawAnalyticsController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerNpawAnalyticsController = scope.createNpawAnalyticsController(holder)

    /**
     * Also used by the core single for the renewable-license check.
     */
    @JvmStatic
    fun provideIsRenewableOfflineLicenseUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerIsRenewableOfflineLicenseUseCase = scope.providePlayerIsRenewableOfflineLicenseUseCase(holder)

    /**
     * Internal; wraps createIsUserInactiveUseCase.
     */
    @JvmStatic
    internal fun provideIsUserInactiveUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerIsUserInactiveUseCase = createIsUserInactiveUseCase(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideSwitchToSdUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerSwitchToSdUseCase = createSwitchToSdUseCase(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideAvailableVideoQualitiesUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAvailableVideoQualitiesUseCase = scope.createAvailableVideoQualitiesUseCase(holder)

    /**
     * Needs the configuration-change provider, which is defined in geoBlocking.
     */
    @JvmStatic
    fun provideCreateTrackSelectionTriggerFlowUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerCreateTrackSelectionTriggerFlowUseCase =
        createTrackSelectionTriggerFlowUseCase(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideVideoTrackSelectionInitialisationUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerVideoTrackSelectionInitialisationUseCase =
        createVideoTrackSelectionInitialisationUseCase(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideAddToPlaylistUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAddToPlaylistUseCase = createAddToPlaylistUseCase(scope, holder)

    /**
     * Returns a new audio focus controller typed as Any, so callers must cast it; it is a separate
     * object from the container's single.
     */
    @JvmStatic
    fun provideUntypedInstance(
        scope: Scope,
        holder: ParametersHolder,
    ): Any = scope.providePlayerAudioFocusController(holder)

    /**
     * Internal; also used by the core single.
     */
    @JvmStatic
    internal fun provideExchangePlaylistUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerExchangePlaylistUseCase = createExchangePlaylistUseCase(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun providePlayoutPreparePlaylistUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerPlayoutPreparePlaylistUseCase =
        createPlayoutPreparePlaylistUseCase(scope, holder)

    /**
     * Also used by the core single; its PlayerProvider lookup builds the player controller if
     * needed.
     */
    @JvmStatic
    fun provideTrackController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerTrackController = scope.createTrackController(holder)

    /**
     * Internal; also used by the core single.
     */
    @JvmStatic
    internal fun provideFpsController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerFPSController = scope.providePlayerFPSController(holder)

    /**
     * Internal. Builds a new unregister use case.
     */
    @JvmStatic
    internal fun provideUnRegisterReceiverUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerUnRegisterReceiverUseCase = createUnRegisterReceiverUseCase(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideTimeFlowController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerTimeFlowController = createTimeFlowController(scope, holder)

    /**
     * Also used by the core single for DownloadsFlowController.
     */
    @JvmStatic
    fun provideDownloadsFlowController(
        scope: Scope,
        holder: ParametersHolder
    ): DownloadsFlowController =
        downloadsFlowController(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideVelnodexController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerVelnodexController = createVelnodexController(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideVelnodexSessionManifestTransformer(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerVelnodexSessionManifestTransformer =
        createPlayerVelnodexSessionManifestTransformer(scope, holder)

    /**
     * The geoBlocking module builds its instance inline; this method builds a separate one.
     */
    @JvmStatic
    fun provideSendVideoQualityChangedEventUseCase(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerSendVideoQualityChangedEventUseCase =
        sendVideoQualityChangedEventUseCase(scope, holder)

    /**
     * Returns a new transformer outside the cache. The manifest factory's list uses the
     * container's single instead.
     */
    @JvmStatic
    fun provideManifestUrlParameterReplaceTransformer(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerManifestUrlParameterReplaceTransformer =
        createPlayerManifestUrlParameterReplaceTransformer(scope, holder)

    /**
     * Also used by the core single.
     */
    @JvmStatic
    fun provideLiveTrackingNetworkDataSource(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerLiveTrackingNetworkDataSource = scope.createLiveTrackingNetworkDataSource(holder)

    /**
     * Internal; also used by the geoBlocking module's facade single.
     */
    @JvmStatic
    internal fun provideGeoBlockingFacade(scope: Scope, holder: ParametersHolder): PlayerGeoBlockingFacade =
        geoBlockingFacade(scope, holder)

    /**
     * Internal. Returns a new use case separate from the geoBlocking single.
     */
    @JvmStatic
    internal fun provideGeoBlockingIsLiveEventAllowedUseCase(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerGeoBlockingIsLiveEventAllowedUseCase =
        geoBlockingLiveEventAllowedUseCase(scope, holder)

    /**
     * Internal. Returns a new use case separate from the geoBlocking single.
     */
    @JvmStatic
    internal fun provideGeoBlockingIsLiveStreamAllowedUseCase(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerGeoBlockingIsLiveStreamAllowedUseCase =
        geoBlockingLiveStreamAllowedUseCase(scope, holder)

    /**
     * Adds only the all bundle to the given module. Anything that needs geoBlocking definitions
     * requires that module to be loaded separately.
     */
    @JvmStatic
    fun registerAllModule(module: Module): Unit = module.includes(all)
}
