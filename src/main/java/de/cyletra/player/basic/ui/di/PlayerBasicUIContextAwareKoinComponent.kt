package de.cyletra.player.basic.ui.di

import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import org.koin.core.Koin

/**
 * This interface can be implemented by classes which need to inject objects. By implementing this interface Koin will
 * inject the object contained in the current Koin Context.
 */
internal interface PlayerBasicUIContextAwareKoinComponent : PlayerCoreContextAwareKoinComponent {
    /**
     * Overrides the core lookup so injections resolve from this library's Koin, including any test
     * override.
     */
    override fun getKoin(): Koin = PlayerBasicUIKoinContext.koin
}
