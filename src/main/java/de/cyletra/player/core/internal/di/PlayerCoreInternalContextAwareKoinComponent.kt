package de.cyletra.player.core.internal.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Marks a class as a Koin component that resolves its dependencies
 * from the library's own [Koin] instance instead of the global one.
 * This interface doesn't provide a [Koin] property getter but a function getter.
 */
public interface PlayerCoreInternalContextAwareKoinComponent : KoinComponent {
    /**
     * Get current Koin instance from context.
     *
     * @return [Koin] instance.
     */
    override fun getKoin(): Koin {
        // Resolves from the library's own Koin, or the test override when set, instead of the
        // global instance.
        return PlayerCoreInternalKoinContext.koin
    }
}
