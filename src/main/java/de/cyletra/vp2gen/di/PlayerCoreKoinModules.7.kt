package de.cyletra.vp2gen.di

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.config.PlayerSessionCallback
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerMediaItemFactory
import de.cyletra.vp2gen.core.player.PlayerPlaylistFacade
import de.cyletra.vp2gen.core.player.PlayerQualityFacade
import de.cyletra.vp2gen.core.player.usecase.PlayerAddToPlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerExchangePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerPlayoutPreparePlaylistUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSwitchToSdUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.vp2gen.inactivity.PlayerTimeFlowController
import de.cyletra.vp2gen.inactivity.PlayerTimeFlowProvider
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityController
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityFacade
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityProvider
import de.cyletra.vp2gen.inactivity.model.usecase.PlayerIsUserInactiveUseCase
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback
import de.cyletra.vp2gen.quality.PlayerVideoQualityController
import de.cyletra.vp2gen.quality.model.usecase.ManifestForceSdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestHdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestSdSelectorUseCase
import de.cyletra.vp2gen.quality.model.usecase.ManifestUhdSelectorUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import de.cyletra.vp2gen.util.PlayerScreenSizeProvider
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController
import de.cyletra.vp2gen.velnodex.usecase.PlayerVelnodexShouldAttachUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin module definitions for the player core.
 */
public object PlayerCoreKoinModules {

    /**
     * Each factory has the shape of a Koin definition lambda, taking a Scope and a
     * ParametersHolder. Its dependencies are resolved from the scope only when the factory runs.
     * An untyped scope.get() takes its type from the constructor parameter in that position, and
     * Koin throws if no definition matches that type.
     */
    private fun createPlaylistFacade(scope: Scope, params: ParametersHolder): PlayerPlaylistFacade {
        return PlayerPlaylistFacade(
            scope.get(),
        )
    }

    private fun createAddToPlaylistUseCase(scope: Scope, params: ParametersHolder): PlayerAddToPlaylistUseCase {
        val mediaItemFactory: PlayerMediaItemFactory = scope.get()
        val configProvider: PlayerConfigProvider = scope.get()
        val remoteConfigProvider: PlayerRemoteConfigProvider = scope.get()
        // The constructor takes the remote config provider before the config provider, which is
        // the reverse of the order they are fetched in above.
        return PlayerAddToPlaylistUseCase(
            mediaItemFactory,
            remoteConfigProvider,
            configProvider,
        )
    }

    private fun createSwitchToSdUseCase(scope: Scope, params: ParametersHolder): PlayerSwitchToSdUseCase {
        return PlayerSwitchToSdUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    private fun createPlayoutPreparePlaylistUseCase(scope: Scope, params: ParametersHolder): PlayerPlayoutPreparePlaylistUseCase {
        return PlayerPlayoutPreparePlaylistUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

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

    private fun createQualityFacade(scope: Scope, params: ParametersHolder): PlayerQualityFacade {
        // Has no dependencies, so each call builds a fresh facade.
        return PlayerQualityFacade()
    }

    private fun createVideoQualityController(scope: Scope, params: ParametersHolder): PlayerVideoQualityController {
        return PlayerVideoQualityController(
            scope.get(),
        )
    }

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
     * The fetch order above does not matter. The constructor order is video config, device
     * detection, screen size, then preferences.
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
     * The last argument is read from PlayerApi when this factory runs, rather than resolved from
     * the Koin scope.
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

    private fun createUnRegisterReceiverUseCase(scope: Scope, params: ParametersHolder): PlayerUnRegisterReceiverUseCase {
        return PlayerUnRegisterReceiverUseCase(
            scope.get(),
        )
    }

    /**
     * The Application itself must implement PlayerMediaSessionCallback. If it does not, this
     * throws PlayerMissingDependencyException when the callback is first resolved, not when the
     * module is loaded.
     */
    private fun createMediaSessionCallback(scope: Scope, params: ParametersHolder): PlayerMediaSessionCallback {
        val application = scope.androidApplication()
        return (application as? PlayerMediaSessionCallback)
            ?: throw PlayerMissingDependencyException(PlayerMediaSessionCallback::class)
    }

    /**
     * The same rule applies here: the Application must implement PlayerSessionCallback, or
     * resolution throws PlayerMissingDependencyException.
     */
    private fun createSessionCallback(scope: Scope, params: ParametersHolder): PlayerSessionCallback {
        val application = scope.androidApplication()
        return (application as? PlayerSessionCallback)
            ?: throw PlayerMissingDependencyException(PlayerSessionCallback::class)
    }

    /**
     * Preferences come first in the constructor even though they are fetched third. The
     * CoroutineScope is the one defined in Koin, so the controller does not create its own.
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
     * Builds PlayerVideoTrackSelectionInitialisationUseCase from the same four dependencies, in
     * the same constructor order, as createVideoTrackSelectionInitialisationUseCase.
     */
    private fun createScreenSizeTrackSelectionInitialisationUseCase(
        scope: Scope,
        params: ParametersHolder,
    ): PlayerVideoTrackSelectionInitialisationUseCase {
        val deviceDetection: DeviceDetection = scope.get()
        val preferences: PlayerPreferences = scope.get()
        val screenSizeProvider: PlayerScreenSizeProvider = scope.get()
        val videoConfigProvider: PlayerVideoConfigProvider = scope.get()
        return PlayerVideoTrackSelectionInitialisationUseCase(
            videoConfigProvider,
            deviceDetection,
            screenSizeProvider,
            preferences,
        )
    }

    private fun createUserInactivityFacade(scope: Scope, params: ParametersHolder): PlayerUserInactivityFacade {
        return PlayerUserInactivityFacade(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    private fun createIsUserInactiveUseCase(scope: Scope, params: ParametersHolder): PlayerIsUserInactiveUseCase {
        val timeFlowProvider: PlayerTimeFlowProvider = scope.get()
        val remoteConfigProvider: PlayerRemoteConfigProvider = scope.get()
        val userInactivityProvider: PlayerUserInactivityProvider = scope.get()
        // The constructor expects the user inactivity provider first, then the time flow provider,
        // then the remote config provider. This differs from the order they are fetched in.
        return PlayerIsUserInactiveUseCase(
            userInactivityProvider,
            timeFlowProvider,
            remoteConfigProvider,
        )
    }

    private fun createTimeFlowController(scope: Scope, params: ParametersHolder): PlayerTimeFlowController {
        return PlayerTimeFlowController(
            scope.get(),
        )
    }

    private fun createVelnodexController(scope: Scope, params: ParametersHolder): PlayerVelnodexController {
        val coroutineScope: CoroutineScope = scope.get()
        val errorReportingProvider: PlayerErrorReportingProvider = scope.get()
        // Error reporting comes before the CoroutineScope in the constructor, the reverse of the
        // fetch order.
        return PlayerVelnodexController(
            errorReportingProvider,
            coroutineScope,
        )
    }

    private fun createVelnodexShouldAttachUseCase(scope: Scope, params: ParametersHolder): PlayerVelnodexShouldAttachUseCase {
        // Takes no dependencies, so each call returns a new instance.
        return PlayerVelnodexShouldAttachUseCase()
    }
}
