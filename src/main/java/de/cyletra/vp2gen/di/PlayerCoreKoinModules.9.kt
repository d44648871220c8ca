package de.cyletra.vp2gen.di

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.gson.Gson
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.util.Base64Util
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsContentAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveEventAllowedUseCase
import de.cyletra.player.geoblocking.usecase.PlayerGeoBlockingIsLiveStreamAllowedUseCase
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.advertisement.PlayerAdvertisementApiFacade
import de.cyletra.vp2gen.audio.PlayerAudioFacade
import de.cyletra.vp2gen.config.PlayerSessionCallback
import de.cyletra.vp2gen.config.PlayerUserConfigController
import de.cyletra.vp2gen.config.model.PlayerManifestUrlParameterReplaceTransformer
import de.cyletra.vp2gen.core.player.PlayerCBCVideoPlayerFactory
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeController
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeProvider
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.core.player.PlayerControlsFacade
import de.cyletra.vp2gen.core.player.PlayerFPSController
import de.cyletra.vp2gen.core.player.PlayerInformationFacade
import de.cyletra.vp2gen.core.player.PlayerLoadErrorHandlingPolicy
import de.cyletra.vp2gen.core.player.PlayerMediaSourceFactoryController
import de.cyletra.vp2gen.core.player.PlayerRenderersFactory
import de.cyletra.vp2gen.core.player.PlayerTrackController
import de.cyletra.vp2gen.core.player.PlayerVideoInformationController
import de.cyletra.vp2gen.core.player.usecase.PlayerAddToPlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerCreateTrackSelectionTriggerFlowUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerExchangePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerInitialTrackSelectionUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerPlayoutPreparePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSendVideoQualityChangedEventUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSwitchToSdUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingFacade
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingController
import de.cyletra.vp2gen.inactivity.PlayerTimeFlowController
import de.cyletra.vp2gen.inactivity.model.usecase.PlayerIsUserInactiveUseCase
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionConfigController
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import de.cyletra.vp2gen.offline.DownloadHelperFactory
import de.cyletra.vp2gen.offline.OfflineManager
import de.cyletra.vp2gen.offline.PlayerDownloadMediaSourceFactory
import de.cyletra.vp2gen.offline.PlayerDummyNotificationBuilder
import de.cyletra.vp2gen.offline.PlayerForegroundNotificationController
import de.cyletra.vp2gen.offline.PlayerOfflineDownloadCache
import de.cyletra.vp2gen.offline.model.DownloadsFlowController
import de.cyletra.vp2gen.offline.model.usecase.PlayerIsRenewableOfflineLicenseUseCase
import de.cyletra.vp2gen.quality.PlayerVideoQualityController
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import de.cyletra.vp2gen.quality.model.usecase.PlayerAvailableVideoQualitiesUseCase
import de.cyletra.vp2gen.zenvotor.ZenvotorPlayedRollsRepository
import de.cyletra.vp2gen.zenvotor.usecase.PlayerZenvotorAppStartInitialisationUseCase
import de.cyletra.vp2gen.tracking.model.PlayerLiveTrackingNetworkDataSource
import de.cyletra.vp2gen.ui.PlayerBuildValidator
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import de.cyletra.vp2gen.util.DeviceSpecificManifestSelector
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController
import de.cyletra.vp2gen.velnodex.PlayerVelnodexSessionManifestTransformer
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object PlayerCoreKoinModules {

    /**
     * Each module is built when this object is first initialised, by running the matching
     * declaration function with the new module as its DSL receiver. The three vals are separate
     * Module instances, so loading `core` and `all` together registers any definition they share
     * in both.
     */
    val core: Module = module { coreDeclaration(this) }

    val all: Module = module { allDeclaration(this) }

    val geoBlocking: Module = module { geoBlockingDeclaration(this) }

    /**
     * The holder is never read. Both dependencies come from the scope, so resolving this use case
     * fails if the geo-blocking controller or the remote config provider has no definition
     * reachable from that scope.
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
     * Takes nothing from the scope or holder. The parameters only keep the (Scope,
     * ParametersHolder) shape that every factory here shares with a Koin definition, so all of
     * them can be wired the same way.
     */
    private fun geoBlockingFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerGeoBlockingFacade = PlayerGeoBlockingFacade()

    private fun audioFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAudioFacade = PlayerAudioFacade()

    private fun configurationChangeController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerConfigurationChangeController = PlayerConfigurationChangeController()

    /**
     * Named arguments tie each dependency to its constructor parameter by name, so this call does
     * not depend on the order in which the constructor declares them.
     */
    private fun initialTrackSelectionUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerInitialTrackSelectionUseCase =
        PlayerInitialTrackSelectionUseCase(
            videoQualityProvider = scope.get<PlayerVideoQualityProvider>(),
            videoTrackSelectionInitialisationUseCase = scope.get<PlayerVideoTrackSelectionInitialisationUseCase>(),
        )

    private fun createTrackSelectionTriggerFlowUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerCreateTrackSelectionTriggerFlowUseCase {
        // The quality controller is looked up before the configuration-change provider, but the
        // constructor below receives them the other way round, passed positionally in the order it
        // declares.
        val videoQualityController = scope.get<PlayerVideoQualityController>()
        val configurationChangeProvider = scope.get<PlayerConfigurationChangeProvider>()
        return PlayerCreateTrackSelectionTriggerFlowUseCase(configurationChangeProvider, videoQualityController)
    }

    private fun sendVideoQualityChangedEventUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerSendVideoQualityChangedEventUseCase {
        // Same pattern as above: the event manager is looked up first, while the constructor
        // receives the quality provider first.
        val pluginEventManager = scope.get<PluginEventManager>()
        val videoQualityProvider = scope.get<PlayerVideoQualityProvider>()
        return PlayerSendVideoQualityChangedEventUseCase(videoQualityProvider, pluginEventManager)
    }

    @JvmStatic
    fun provideGson(
        scope: Scope,
        holder: ParametersHolder,
    ): Gson = createGson(scope, holder)

    @JvmStatic
    fun provideMediaSourceFactoryController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerMediaSourceFactoryController = mediaSourceFactoryController(scope, holder)

    @JvmStatic
    fun providePluginEventManager(
        scope: Scope,
        holder: ParametersHolder
    ): PluginEventManager = pluginEventManager(scope, holder)

    @JvmStatic
    fun provideBuildValidator(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerBuildValidator = buildValidator(scope, holder)

    @JvmStatic
    fun provideLoadErrorHandlingPolicy(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerLoadErrorHandlingPolicy = loadErrorHandlingPolicy(scope, holder)

    @JvmStatic
    fun provideUserConfigController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerUserConfigController = userConfigController(scope, holder)

    @JvmStatic
    fun provideDeviceSpecificManifestSelector(
        scope: Scope,
        holder: ParametersHolder
    ): DeviceSpecificManifestSelector = deviceSpecificManifestSelector(scope, holder)

    @JvmStatic
    fun provideBase64Util(
        scope: Scope,
        holder: ParametersHolder
    ): Base64Util = base64Util(scope, holder)

    /**
     * Every call builds a new controller, because the factory keeps no instance of its own.
     * Whether one is shared depends on how the binding is registered with Koin, as single or as
     * factory.
     */
    @JvmStatic
    fun provideConfigurationChangeController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerConfigurationChangeController = configurationChangeController(scope, holder)

    @JvmStatic
    fun provideCbcVideoPlayerFactory(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerCBCVideoPlayerFactory = cbcVideoPlayerFactory(scope, holder)

    @JvmStatic
    fun provideInformationFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerInformationFacade = informationFacade(scope, holder)

    @JvmStatic
    fun provideControlsFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerControlsFacade = controlsFacade(scope, holder)

    @JvmStatic
    fun provideRenderersFactory(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerRenderersFactory = renderersFactory(scope, holder)

    @JvmStatic
    fun provideSessionCallback(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerSessionCallback = sessionCallback(scope, holder)

    @JvmStatic
    fun provideMediaSessionCallback(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerMediaSessionCallback = mediaSessionCallback(scope, holder)

    @JvmStatic
    fun provideMediaSessionConfigController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerMediaSessionConfigController = mediaSessionConfigController(scope, holder)

    @JvmStatic
    fun provideVideoInformationController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerVideoInformationController = videoInformationController(scope, holder)

    @JvmStatic
    fun provideForegroundNotificationController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerForegroundNotificationController = foregroundNotificationController(scope, holder)

    @JvmStatic
    fun provideDummyNotificationBuilder(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerDummyNotificationBuilder = dummyNotificationBuilder(scope, holder)

    @JvmStatic
    fun provideAdvertisementApiFacade(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAdvertisementApiFacade = advertisementApiFacade(scope, holder)

    @JvmStatic
    fun provideNpawAnalyticsController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerNpawAnalyticsController = npawAnalyticsController(scope, holder)

    @JvmStatic
    fun provideIsRenewableOfflineLicenseUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerIsRenewableOfflineLicenseUseCase = isRenewableOfflineLicenseUseCase(scope, holder)

    @JvmStatic
    fun provideIsUserInactiveUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerIsUserInactiveUseCase = isUserInactiveUseCase(scope, holder)

    @JvmStatic
    fun provideSwitchToSdUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerSwitchToSdUseCase = switchToSdUseCase(scope, holder)

    @JvmStatic
    fun provideAvailableVideoQualitiesUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAvailableVideoQualitiesUseCase = availableVideoQualitiesUseCase(scope, holder)

    @JvmStatic
    fun provideCreateTrackSelectionTriggerFlowUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerCreateTrackSelectionTriggerFlowUseCase =
        createTrackSelectionTriggerFlowUseCase(scope, holder)

    @JvmStatic
    fun provideVideoTrackSelectionInitialisationUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerVideoTrackSelectionInitialisationUseCase =
        videoTrackSelectionInitialisationUseCase(scope, holder)

    @JvmStatic
    fun provideAddToPlaylistUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerAddToPlaylistUseCase = addToPlaylistUseCase(scope, holder)

    /**
     * The return type is Any, so callers get no compile-time type for this instance and must cast
     * it to whatever type the binding is used as.
     */
    @JvmStatic
    fun provideUntypedInstance(
        scope: Scope,
        holder: ParametersHolder,
    ): Any = untypedInstance(scope, holder)

    @JvmStatic
    fun provideDownloadManager(
        scope: Scope,
        holder: ParametersHolder,
    ): DownloadManager = downloadManager(scope, holder)

    @JvmStatic
    fun provideExchangePlaylistUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerExchangePlaylistUseCase = exchangePlaylistUseCase(scope, holder)

    @JvmStatic
    fun providePlayoutPreparePlaylistUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerPlayoutPreparePlaylistUseCase =
        playoutPreparePlaylistUseCase(scope, holder)

    @JvmStatic
    fun provideTrackController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerTrackController = trackController(scope, holder)

    @JvmStatic
    fun provideContentStateController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerContentStateController = contentStateController(scope, holder)

    @JvmStatic
    fun provideFpsController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerFPSController = fpsController(scope, holder)

    @JvmStatic
    fun provideUnRegisterReceiverUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerUnRegisterReceiverUseCase = unRegisterReceiverUseCase(scope, holder)

    @JvmStatic
    fun provideTimeFlowController(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerTimeFlowController = timeFlowController(scope, holder)

    @JvmStatic
    fun provideOfflineManager(scope: Scope, holder: ParametersHolder): OfflineManager =
        offlineManager(scope, holder)

    @JvmStatic
    fun provideOfflineDownloadCache(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerOfflineDownloadCache =
        offlineDownloadCache(scope, holder)

    @JvmStatic
    fun provideDownloadMediaSourceFactory(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerDownloadMediaSourceFactory = downloadMediaSourceFactory(scope, holder)

    @JvmStatic
    fun provideDownloadsFlowController(
        scope: Scope,
        holder: ParametersHolder
    ): DownloadsFlowController =
        downloadsFlowController(scope, holder)

    @JvmStatic
    fun provideDownloadHelperFactory(
        scope: Scope,
        holder: ParametersHolder
    ): DownloadHelperFactory = downloadHelperFactory(scope, holder)

    @JvmStatic
    fun provideVelnodexController(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerVelnodexController = velnodexController(scope, holder)

    @JvmStatic
    fun provideVelnodexSessionManifestTransformer(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerVelnodexSessionManifestTransformer =
        velnodexSessionManifestTransformer(scope, holder)

    @JvmStatic
    fun provideSendVideoQualityChangedEventUseCase(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerSendVideoQualityChangedEventUseCase =
        sendVideoQualityChangedEventUseCase(scope, holder)

    @JvmStatic
    fun provideZenvotorPlayedRollsRepository(
        scope: Scope,
        holder: ParametersHolder
    ): ZenvotorPlayedRollsRepository =
        zenvotorPlayedRollsRepository(scope, holder)

    @JvmStatic
    fun provideZenvotorAppStartInitialisationUseCase(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerZenvotorAppStartInitialisationUseCase = zenvotorAppStartInitialisationUseCase(scope, holder)

    @JvmStatic
    fun provideManifestUrlParameterReplaceTransformer(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerManifestUrlParameterReplaceTransformer =
        manifestUrlParameterReplaceTransformer(scope, holder)

    @JvmStatic
    fun provideLiveTrackingNetworkDataSource(
        scope: Scope,
        holder: ParametersHolder,
    ): PlayerLiveTrackingNetworkDataSource = liveTrackingNetworkDataSource(scope, holder)

    /**
     * Like the other no-dependency factories, this returns a fresh facade on each call and reads
     * nothing from the scope.
     */
    @JvmStatic
    fun provideGeoBlockingFacade(scope: Scope, holder: ParametersHolder): PlayerGeoBlockingFacade =
        geoBlockingFacade(scope, holder)

    @JvmStatic
    fun provideGeoBlockingIsLiveEventAllowedUseCase(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerGeoBlockingIsLiveEventAllowedUseCase =
        geoBlockingLiveEventAllowedUseCase(scope, holder)

    @JvmStatic
    fun provideGeoBlockingIsLiveStreamAllowedUseCase(
        scope: Scope,
        holder: ParametersHolder
    ): PlayerGeoBlockingIsLiveStreamAllowedUseCase =
        geoBlockingLiveStreamAllowedUseCase(scope, holder)

    /**
     * Runs the same declarations as `all`, but on a module the caller supplies, so these bindings
     * can be merged into an existing module. Loading `all` as well would declare every definition
     * a second time, and Koin's override rules then decide whether that is accepted or fails.
     */
    @JvmStatic
    fun registerAllModule(module: Module): Unit = allDeclaration(module)
}
