package de.cyletra.player.core.internal.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * List of all library koin modules.
 */
internal object PlayerCoreInternalKoinModules {
    /**
     * Loaded when the default Koin is first built; AppDispatchers is one shared instance.
     */
    val modules: Module = module {
        // Initialize internal components
        single<AppDispatchers> { DefaultAppDispatchers() }
    }
}
