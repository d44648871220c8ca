package de.cyletra.vp2gen.di

import android.content.Context
import android.media.AudioManager
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import de.cyletra.vp2gen.advertisement.PlayerAdvertisementApiFacade
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedController
import de.cyletra.vp2gen.audiofocus.PlayerAudioFocusController
import de.cyletra.vp2gen.config.PlayerConfigurationFacade
import de.cyletra.vp2gen.core.player.PlayerBandwidthController
import de.cyletra.vp2gen.core.player.PlayerCBCVideoPlayerFactory
import de.cyletra.vp2gen.core.player.PlayerController
import de.cyletra.vp2gen.core.player.PlayerFPSController
import de.cyletra.vp2gen.core.player.PlayerRenderersFactory
import de.cyletra.vp2gen.core.player.error.CbcClock
import de.cyletra.vp2gen.core.player.error.PlayerClockUnhandledErrorHandler
import de.cyletra.vp2gen.core.player.usecase.PlayerEnoughBandwidthUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerReleaseTimeoutUseCase
import de.cyletra.vp2gen.error.PlayerCoreErrorController
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseController
import de.cyletra.vp2gen.offline.model.usecase.PlayerIsRenewableOfflineLicenseUseCase
import de.cyletra.vp2gen.ui.PlayerBuildValidator
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Every provider takes the Koin ParametersHolder so each definition can pass `it` the same way,
 * but no provider reads it.
 */
@Suppress("UnusedPrivateMember")
object PlayerCoreKoinModules {
    /**
     * Koin resolves definitions lazily, so their order here does not matter. Each get() is matched
     * by the declared parameter type of the constructor, and a type with no definition fails only
     * when it is first resolved.
     */
    val core: Module = module {
        // A single is built once per Koin container, on first request, and then shared by all
        // consumers.
        single { provideBandwidthMeter(it) }
        single { providePlayerBandwidthController(it) }
        single { providePlayerIsRenewableOfflineLicenseUseCase(it) }
        single { providePlayerEnoughBandwidthUseCase(it) }
        // Factories give every injection a fresh instance.
        factory { providePlayerBuildValidator(it) }

        single {
            provideAudioManager(it)
        }
        single {
            providePlayerAudioFocusController(it)
        }

        single {
            providePlayerCoreErrorController(it)
        }
        single {
            providePlayerNonLinearAdAllowedController(it)
        }
        single {
            providePlayerAdvertisementApiFacade(it)
        }
        single {
            providePlayerConfigurationFacade(it)
        }
        // A factory, so each consumer gets its own handler rather than a shared one.
        factory {
            providePlayerClockUnhandledErrorHandler(it)
        }
        // A factory, so each injection gets a separate CbcClock.
        factory {
            provideCbcClock(it)
        }
        single {
            providePlayerOfflineLicenseController(it)
        }
        single {
            providePlayerFPSController(it)
        }
        single {
            providePlayerRenderersFactory(it)
        }
        single {
            providePlayerReleaseTimeoutUseCase(it)
        }
        single {
            providePlayerController(it)
        }
        single {
            providePlayerCBCVideoPlayerFactory(it)
        }
    }

    /**
     * Built from the application rather than an activity, so this shared singleton does not hold
     * an activity.
     */
    private fun Scope.provideBandwidthMeter(parameters: ParametersHolder) =
        DefaultBandwidthMeter.Builder(androidApplication())
            .build()

    /**
     * These arguments are positional, so reordering the constructor parameters silently changes
     * which dependency goes where, if their types still resolve.
     */
    private fun Scope.providePlayerBandwidthController(parameters: ParametersHolder) =
        PlayerBandwidthController(
            get(),
            get(),
            get(),
        )

    private fun Scope.providePlayerIsRenewableOfflineLicenseUseCase(parameters: ParametersHolder) =
        PlayerIsRenewableOfflineLicenseUseCase(
            get(),
            get(),
            get(),
        )

    private fun Scope.providePlayerEnoughBandwidthUseCase(parameters: ParametersHolder) =
        PlayerEnoughBandwidthUseCase(
            get(),
        )

    private fun Scope.providePlayerBuildValidator(parameters: ParametersHolder) = PlayerBuildValidator()

    /**
     * If getSystemService returns null, the non-null cast throws on first resolution.
     */
    private fun Scope.provideAudioManager(parameters: ParametersHolder) =
        androidApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private fun Scope.providePlayerAudioFocusController(parameters: ParametersHolder) =
        PlayerAudioFocusController(
            get(),
        )

    private fun Scope.providePlayerCoreErrorController(parameters: ParametersHolder) = PlayerCoreErrorController(get())

    private fun Scope.providePlayerNonLinearAdAllowedController(parameters: ParametersHolder) = PlayerNonLinearAdAllowedController()

    private fun Scope.providePlayerAdvertisementApiFacade(parameters: ParametersHolder) = PlayerAdvertisementApiFacade()

    private fun Scope.providePlayerConfigurationFacade(parameters: ParametersHolder) = PlayerConfigurationFacade(get())

    private fun Scope.providePlayerClockUnhandledErrorHandler(parameters: ParametersHolder) =
        PlayerClockUnhandledErrorHandler(get(), get())

    private fun Scope.provideCbcClock(parameters: ParametersHolder) = CbcClock(get())

    private fun Scope.providePlayerOfflineLicenseController(parameters: ParametersHolder) =
        PlayerOfflineLicenseController(get(), get())

    private fun Scope.providePlayerFPSController(parameters: ParametersHolder) =
        PlayerFPSController(
            get(),
            get(),
            get(),
            get(),
            get(),
        )

    private fun Scope.providePlayerRenderersFactory(parameters: ParametersHolder) =
        PlayerRenderersFactory(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
        )

    private fun Scope.providePlayerReleaseTimeoutUseCase(parameters: ParametersHolder) =
        PlayerReleaseTimeoutUseCase(
            get(),
            get(),
        )

    /**
     * Named arguments keep this wiring correct if the constructor parameters are reordered.
     */
    private fun Scope.providePlayerController(parameters: ParametersHolder): PlayerController {
        return PlayerController(
            contextProvider = androidContext(),
            configProvider = get(),
            videoConfigProvider = get(),
            pluginEventManager = get(),
            clock = get(),
            errorProvider = get(),
            loadErrorHandlingPolicy = get(),
            scope = get(),
            preferences = get(),
            drmSessionManagerProvider = get(),
            playerMediaSourceFactoryController = get(),
            cbcDashManifestParserFactory = get(),
            remoteConfigController = get(),
            userInactivityApi = get(),
        )
    }
    /**
     * All fifteen arguments are resolved by type and placed by position.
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
}
