package de.cyletra.vp2gen.di

import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

object PlayerCoreKoinModules {
    private val core: Module = module {
        defineCoreModule(this)
    }
    /**
     * Combines core with the stream-check and internal module sets.
     */
    private val all: Module = module {
        includes(
            core,
            PlayerConcurrentStreamCheckModules.modules,
            PlayerCoreInternalKoinModules.modules,
        )
    }
    /**
     * Not part of all, so including all does not register geo-blocking definitions.
     */
    private val geoBlocking: Module = module {
        defineGeoBlockingModule(this)
    }
}
