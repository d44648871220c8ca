/*
 * Makes implementers resolve dependencies from the player's own Koin container.
 */
package de.cyletra.vp2gen.di

import org.koin.core.component.KoinComponent

internal interface PlayerCoreContextAwareKoinComponent : KoinComponent {
    override fun getKoin() = PlayerCoreKoinContext.getKoin()
}
