/*
 * Forwards aspect-ratio changes from the player's plugin system to a callback, subscribing only to
 * AspectRatioChanged events while it is registered.
 */
package de.cyletra.vp2gen.ui.compose

import de.cyletra.vp2gen.AspectRatioChanged
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.plugin.base.Plugin
import timber.log.Timber

class PlayerComposeWrapperPlugin(
    private val onAspectRatioChanged: (newAspectRatio: Float) -> Unit
) : Plugin() {

    override val name: String = "PlayerComposeWrapperPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        // Other event types fall through and are ignored, which matches the single event class
        // passed to schedule.
        when (event) {
            is AspectRatioChanged -> onAspectRatioChanged(event.aspectRatio)
        }
    }

    fun register() {
        Timber.w("Plugin registered")
        PlayerApi.plugin.schedule(this, setOf(AspectRatioChanged::class))
    }

    /**
     * Suspends, so callers outside a coroutine must launch it.
     */
    suspend fun unregister() {
        Timber.w("Plugin unregistered")
        PlayerApi.plugin.remove(this)
    }
}
