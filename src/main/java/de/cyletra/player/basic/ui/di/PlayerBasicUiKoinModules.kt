package de.cyletra.player.basic.ui.di

import org.koin.core.module.Module
import org.koin.dsl.module

internal object PlayerBasicUiKoinModules {

    val all: Module = module { }

    /**
     * This is the only module loaded into the default Koin above.
     */
    internal val basicUi = module { }

    internal val viewModels = module { }
}
