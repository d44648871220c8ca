/*
 * Defines the basic player UI's dependency graph as three Koin modules that
 * PlayerBasicUIKoinContext loads together into the core's Koin. all holds the shared UI config
 * singletons, basicUi creates the inline player models and the fullscreen config use cases on each
 * request, and viewModels creates the state use cases and the three view models. Types resolved
 * here but not declared, such as the player provider, controls or error reporting, must come from
 * another module in the same Koin. Otherwise resolution fails only when an entry is first
 * requested, not when the modules load. The fullscreen view model's fromFullscreen flag falls back
 * to false when no parameter is passed.
 */
package de.cyletra.player.basic.ui.di

import de.cyletra.player.basic.ui.components.PlayerBasicVideoContentModel
import de.cyletra.player.basic.ui.components.PlayerBasicVideoPlayerModel
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigFullScreenConfigFlowUseCase
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigIsInFullScreenFlowUseCase
import de.cyletra.player.basic.ui.components.ad.usecase.PlayerBasicUIAdControlBarStateFlowUseCase
import de.cyletra.player.basic.ui.components.ad.usecase.PlayerBasicUIAdProgressUseCase
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoViewModel
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase
import de.cyletra.player.basic.ui.usecase.PlayerBasicUiStateFlowUseCase
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

internal object PlayerBasicUiKoinModules {

    val all: Module = module {
        // The bind makes a request for PlayerBasicUiConfigProvider return this same controller
        // instance, so readers and writers of the config share state.
        single { PlayerBasicUiConfigController(get()) } bind PlayerBasicUiConfigProvider::class
        // The configs PlayerBasicUIFragment keeps per instance id, across recreation.
        single { BasicPlayerUIConfigStorage() }
    }

    /**
     * The use cases of the player UI; they read the UI config from [all].
     */
    internal val basicUi = module {
        // The models of the inline video player; parameters: the host's lifecycle scope (and the
        // player instance id first, for the content model).
        factory { params ->
            PlayerBasicVideoPlayerModel(
                lifeCycleScope = params.get(),
                basicUiConfigController = get(),
                playerProvider = get(),
                playerControlsApi = get(),
                coreErrorListener = get(),
                errorReportingProvider = get(),
                playerCoroutineScope = get(),
            )
        }
        // Each injection builds a new content model; the caller must pass the parameters in the
        // order the constructor reads them, or the wrong types are resolved.
        factory { params ->
            PlayerBasicVideoContentModel(
                basicVideoUiId = params.get(),
                lifeCycleScope = params.get(),
                basicUiConfigController = get(),
                remoteConfigProvider = get(),
                errorReportingProvider = get(),
            )
        }
        // A factory, so each consumer gets its own use case, while all of them read the single
        // config provider from all.
        factory { PlayerBasicUIConfigFullScreenConfigFlowUseCase(get<PlayerBasicUiConfigProvider>()) }
        // Built on the config flow use case above rather than on the provider directly, so
        // fullscreen state is derived from the fullscreen config.
        factory { PlayerBasicUIConfigIsInFullScreenFlowUseCase(get<PlayerBasicUIConfigFullScreenConfigFlowUseCase>()) }
    }

    /**
     * Plain factories here are rebuilt for every view model; the viewModel entries are kept by the
     * Android ViewModel store across configuration changes.
     */
    internal val viewModels = module {
        factory { PlayerBasicUiStateFlowUseCase(get(), get(), inFullScreenFlowUseCase = get()) }
        factory { PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase(get()) }
        factory { PlayerBasicUIAdControlBarStateFlowUseCase(get()) }
        factory { PlayerBasicUIAdProgressUseCase(get()) }
        // The parameter tells whether the view model belongs to the fullscreen activity.
        viewModel { params ->
            PlayerBasicUIViewModel(
                get(), get(), get(), get(), get(),
                fromFullscreen = params.getOrNull<Boolean>() ?: false,
            )
        }
        // Takes no parameters; all six dependencies are resolved from the container.
        viewModel { PlayerBasicUIAdViewModel(get(), get(), get(), get(), get(), get()) }
        // The parameter is the play-when-ready flag the fullscreen activity was started with.
        viewModel { params ->
            PlayerBasicUIFullscreenVideoViewModel(params.get(), get(), get(), get(), get(), get(), get(), get())
        }
    }
}
