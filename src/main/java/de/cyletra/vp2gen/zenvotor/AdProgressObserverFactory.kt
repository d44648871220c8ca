/*
 * Builds AdProgressObserver instances for one CBCForwardingPlayer, adding a coroutine scope and an
 * event manager that Koin injects.
 */
package de.cyletra.vp2gen.zenvotor

import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject

@Suppress("CanBeParameter")
class AdProgressObserverFactory(
    private val player: CBCForwardingPlayer,
) : PlayerCoreContextAwareKoinComponent {

    /**
     * Koin's inject is lazy, so both dependencies are resolved on the first create call.
     */
    private val coroutineScope: CoroutineScope by inject()
    private val eventManager: PluginEventManager by inject()

    /**
     * Each call makes a new observer, but every observer from one factory shares the same player,
     * scope and event manager.
     */
    fun create(): AdProgressObserver =
        AdProgressObserver(
            player = player,
            coroutineScope = coroutineScope,
            eventManager = eventManager,
        )
}
