package de.cyletra.vp2gen.di

import androidx.compose.runtime.internal.StabilityInferred
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.audio.PlayerAudioServiceController
import de.cyletra.vp2gen.config.AdController
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerUserConfigController
import de.cyletra.vp2gen.config.PlayerVideoConfigController
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.config.model.PlayerManifestUrlParameterReplaceTransformer
import de.cyletra.vp2gen.config.model.usecase.PlayerPreparePlaylistUseCase
import de.cyletra.vp2gen.config.model.usecase.PlaylistValidationUseCase
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.core.information.PlayerLanguageFactory
import de.cyletra.vp2gen.core.player.PlayerInformationFacade
import de.cyletra.vp2gen.core.player.PlayerLoadErrorHandlingPolicy
import de.cyletra.vp2gen.core.player.PlayerMediaSourceFactoryController
import de.cyletra.vp2gen.core.player.PlayerTrackProvider
import de.cyletra.vp2gen.core.player.PlayerVideoInformationController
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingController
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionConfigController
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.offline.model.usecase.PlayerOfflineLicenseUseCase
import de.cyletra.vp2gen.offline.model.usecase.PlayerRenewOfflineLicenseUseCase
import de.cyletra.vp2gen.speed.PlayerSpeedController
import de.cyletra.vp2gen.stus.PlayerManifestLoadUseCase
import de.cyletra.vp2gen.stus.PlayerManifestNetworkDataSource
import de.cyletra.vp2gen.util.DeviceSpecificManifestSelector
import de.cyletra.vp2gen.velnodex.PlayerVelnodexSessionManifestTransformer
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builders for Koin definitions. Each one resolves its dependencies from the given scope by type,
 * and a missing definition throws when that instance is first requested. None of them read the
 * parameters holder, so values passed at injection time are ignored.
 */
@StabilityInferred(parameters = 0)
object PlayerCoreKoinModules {

    /**
     * Six dependencies are resolved by type in constructor order. An unregistered type fails here
     * rather than at module load.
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

    private fun createPlayerManifestLoadUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerManifestLoadUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
    )

    private fun createPlayerMediaSessionConfigController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerMediaSessionConfigController(
        scope.get(),
    )

    /**
     * This has no dependencies and creates a new instance on every call.
     */
    private fun createPlayerTimeProvider(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerTimeProvider()

    /**
     * This returns a new parser factory on each call and performs no scope lookups.
     */
    private fun createCBCDashManifestParserFactory(
        scope: Scope,
        parameters: ParametersHolder,
    ) = CBCDashManifestParser.Factory()

    /**
     * Seven dependencies are resolved by type, each matched to the constructor parameter in that
     * position.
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

    private fun createPlayerUserConfigController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerUserConfigController(
        scope.get(),
        scope.get(),
    )

    private fun createPlayerPreparePlaylistUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerPreparePlaylistUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
    )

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

    private fun createPlaylistValidationUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlaylistValidationUseCase(
        scope.get(),
        scope.get(),
    )

    private fun createPlayerVelnodexSessionManifestTransformer(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerVelnodexSessionManifestTransformer(
        scope.get(),
        scope.get(),
    )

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

    /**
     * Resolution order is not argument order here: the plugin event manager is fetched last but
     * passed second. Keep both orders as they are, since reordering the lookups changes which
     * dependency Koin builds first.
     */
    private fun createPlayerRenewOfflineLicenseUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ): PlayerRenewOfflineLicenseUseCase {
        // Dependencies are resolved in this order, then passed in constructor order
        val videoConfigProvider = scope.get<PlayerVideoConfigProvider>()
        val offlineLicenseProvider = scope.get<PlayerOfflineLicenseProvider>()
        val offlineLicenseUseCase = scope.get<PlayerOfflineLicenseUseCase>()
        val pluginEventManager = scope.get<PluginEventManager>()
        // The arguments must follow the constructor's parameter order. Each local has a distinct
        // type, so a swap would not compile rather than pass the wrong object.
        return PlayerRenewOfflineLicenseUseCase(
            videoConfigProvider,
            pluginEventManager,
            offlineLicenseProvider,
            offlineLicenseUseCase,
        )
    }

    private fun createPlayerSpeedController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerSpeedController(
        scope.get(),
        scope.get(),
    )

    private fun createPlayerLanguageFactory(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerLanguageFactory()

    /**
     * The lookups do not follow constructor order: the language factory is fetched before the
     * remote config provider but passed after it, and the coroutine scope is fetched before the
     * track provider but passed last.
     */
    private fun createPlayerVideoInformationController(
        scope: Scope,
        parameters: ParametersHolder,
    ): PlayerVideoInformationController {
        // Dependencies are resolved in this order, then passed in constructor order
        val videoConfigProvider = scope.get<PlayerVideoConfigProvider>()
        val geoBlockingController = scope.get<PlayerGeoBlockingController>()
        val languageFactory = scope.get<PlayerLanguageFactory>()
        val remoteConfigProvider = scope.get<PlayerRemoteConfigProvider>()
        val preferences = scope.get<PlayerPreferences>()
        // This is fetched by its bare type with no qualifier, so it takes whichever CoroutineScope
        // definition this scope resolves.
        val coroutineScope = scope.get<CoroutineScope>()
        val trackProvider = scope.get<PlayerTrackProvider>()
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

    private fun createPlayerInformationFacade(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerInformationFacade()

    private fun createPluginEventManager(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PluginEventManager(
        scope.get(),
        scope.get(),
    )

    private fun createAdController(
        scope: Scope,
        parameters: ParametersHolder,
    ) = AdController(
        scope.get(),
        scope.get(),
    )

    private fun createPlayerLoadErrorHandlingPolicy(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PlayerLoadErrorHandlingPolicy(
        scope.get(),
    )

    /**
     * androidContext() fails if Koin was started without an Android context registered. The other
     * four arguments are resolved by their parameter types.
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
}
