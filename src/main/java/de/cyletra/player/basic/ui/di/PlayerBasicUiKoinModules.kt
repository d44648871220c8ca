package de.cyletra.player.basic.ui.di

import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigFullScreenConfigFlowUseCase
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigIsInFullScreenFlowUseCase
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

internal object PlayerBasicUiKoinModules {

    val all: Module = module {
        single { PlayerBasicUiConfigController(get()) } bind PlayerBasicUiConfigProvider::class
    }

    /**
     * The use cases of the player UI; they read the UI config from [all].
     */
    internal val basicUi = module {
        factory { PlayerBasicUIConfigFullScreenConfigFlowUseCase(get<PlayerBasicUiConfigProvider>()) }
        factory { PlayerBasicUIConfigIsInFullScreenFlowUseCase(get<PlayerBasicUIConfigFullScreenConfigFlowUseCase>()) }
    }

    internal val viewModels = module { }
}
